/*
 * Wraps a single imageUrl String, returned by its getter as stored.
 */
package com.SybeVex.http.result;

public class KnightResult {

    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
