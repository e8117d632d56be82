/*
 * Holds androidAppVersion and iosAppVersion strings, both set by one constructor; either may be
 * null as passed.
 */
package com.SybeVex.http.param;

public class VersionParam {

    /**
     * androidAppVersion : string
     * iosAppVersion : string
     */

    public String androidAppVersion;
    public String iosAppVersion;

    public VersionParam(String androidAppVersion, String iosAppVersion) {
        this.androidAppVersion = androidAppVersion;
        this.iosAppVersion = iosAppVersion;
    }
}
