package com.fm.openinstall;

import android.app.Application;

/**
 * Stand-in for the OpenInstall SDK (not served; install attribution service): does nothing.
 */
public class OpenInstall {
    public static void preInit(Application application) {
    }
}
