/*
 * Serializable holder of one song: its title, its cover image address and the URL to stream.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

/**
 * A song found by its name: title, cover and stream URL.
 */
public class MusicResult implements Serializable {
    public String title;
    public String img;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

}
