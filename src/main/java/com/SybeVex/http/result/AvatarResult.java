/*
 * Wraps a single url String, returned by its getter as stored.
 */
package com.SybeVex.http.result;

public class AvatarResult {

    public String url;

    public String getUrl() {
        return url;
    }
}
