package cn.jiguang.share.android.api;

/**
 * Stand-in for JShare (not served; share and sign-in service). No WeChat client is installed here:
 * sharing ends in onError, sign-in is refused and nobody is authorised.
 */
public class JShareInterface {
    /** Error code given for every request: the platform's client is missing. */
    public static final int CLIENT_MISSING = 40009;

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platform), 9, CLIENT_MISSING, new IllegalStateException(platform + " client missing"));
        }
    }

    public static boolean isClientValid(String platform) {
        return false;
    }

    public static boolean isAuthorize(String platform) {
        return false;
    }

    /**
     * Calls no listener method here; JShare reports the removal through the listener.
     */
    public static void removeAuthorize(String platform, AuthListener listener) {
    }

    public static void authorize(String platform, AuthListener listener) {
        listener.onError(new Platform(platform), 1, CLIENT_MISSING, new IllegalStateException(platform + " client missing"));
    }

    public static void getUserInfo(String platform, AuthListener listener) {
        listener.onError(new Platform(platform), 8, CLIENT_MISSING, new IllegalStateException(platform + " client missing"));
    }
}
