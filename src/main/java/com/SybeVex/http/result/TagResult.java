/*
 * Pairs a tag text with its color string, read through getters.
 */
package com.SybeVex.http.result;

public class TagResult {

    public String color;
    public String tag;

    public String getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }
}
