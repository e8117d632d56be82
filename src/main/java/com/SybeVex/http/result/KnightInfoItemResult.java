/*
 * Holds one entry with a title, image, video, name and an int knightId. The single constructor
 * requires all five values in that order, so there is no no-argument constructor. Title, image and
 * video are all Strings, so swapping any two of them still compiles.
 */
package com.SybeVex.http.result;

public class KnightInfoItemResult {

    public String knightTitle;
    public String image;
    public String video;
    public int knightId;
    public String knightName;

    public KnightInfoItemResult(String knightTitle, String image, String video, int knightId, String knightName) {
        this.knightTitle = knightTitle;
        this.image = image;
        this.video = video;
        this.knightId = knightId;
        this.knightName = knightName;
    }

    public String getKnightTitle() {
        return knightTitle;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public int getKnightId() {
        return knightId;
    }

    public String getKnightName() {
        return knightName;
    }
}
