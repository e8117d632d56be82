/*
 * Holds a context text and an icon string, read through getters.
 */
package com.SybeVex.http.result;

public class Unscramble {

    public String context;
    public String icon;

    public String getContext() {
        return context;
    }

    public String getIcon() {
        return icon;
    }

}
