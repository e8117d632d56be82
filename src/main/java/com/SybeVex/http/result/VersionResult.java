/*
 * Holds the app version answer: the Android version string, its download URL, and the `isMustDown`
 * flag.
 */
package com.SybeVex.http.result;

public class VersionResult {

    /**
     * A boolean field whose getter is also named `isMustDown`; by bean naming, the property reads
     * as `mustDown`.
     */
    public boolean isMustDown;
    public String androidAppVersion;
    public String androidDownUrl;

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public String getAndroidDownUrl() {
        return androidDownUrl;
    }

    public boolean isMustDown() {
        return isMustDown;
    }

    /**
     * Quotes both strings but not the boolean, for example `VersionResult{isMustDown=true,
     * androidAppVersion='x', androidDownUrl='y'}`.
     */
    @Override
    public String toString() {
        return "VersionResult{" +
                "isMustDown=" + isMustDown +
                ", androidAppVersion='" + androidAppVersion + '\'' +
                ", androidDownUrl='" + androidDownUrl + '\'' +
                '}';
    }
}
