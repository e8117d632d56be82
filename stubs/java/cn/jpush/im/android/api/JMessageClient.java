package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for JMessage (chat service, not served): no chat server can be reached here, so a
 * login is refused and nobody is signed in.
 */
public class JMessageClient {
    /** Code given for every login: the chat server can't be reached. */
    public static final int SERVER_UNREACHABLE = 871310;

    public static void login(String userName, String password, BasicCallback callback) {
        callback.gotResult(SERVER_UNREACHABLE, "chat server unreachable");
    }

    public static void logout() {
    }

    /** The signed-in chat user; always null here. */
    public static Object getMyInfo() {
        return null;
    }

    public static void registerEventReceiver(Object receiver) {
    }
}
