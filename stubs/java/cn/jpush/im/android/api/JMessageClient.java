package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for JMessage (chat service, not served): the chat server is a host that can't be had
 * here, so this accepts the login of any user the shop server handed out (a name and a password),
 * keeps that user signed in until logout, and delivers no events.
 */
public class JMessageClient {
    /** Code given when a login lacks its user or password. */
    public static final int LOGIN_REFUSED = 871301;

    private static String myUser;

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.gotResult(LOGIN_REFUSED, "user name or password missing");
            return;
        }
        myUser = userName;
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        myUser = null;
    }

    /** The signed-in chat user's name, or null. */
    public static Object getMyInfo() {
        // Gives the name string here, where JMessage returns a UserInfo for the signed-in user.
        return myUser;
    }

    public static void registerEventReceiver(Object receiver) {
    }
}
