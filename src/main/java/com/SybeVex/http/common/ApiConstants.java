package com.SybeVex.http.common;

/**
 * App-wide flags shared by the network layer and the dialogs.
 */
public class ApiConstants {
    /**
     * True while one of DialogUtils' alert dialogs is on screen.
     */
    public static boolean DIALOG_IS_SHOWING = false;
}
