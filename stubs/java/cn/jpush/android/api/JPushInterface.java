package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (push service, not served): this device has no push registration.
 */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
