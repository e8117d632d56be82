package cn.jiguang.share.android.api;

/**
 * Stand-in for JShare's platform handle (JShare is not served): a named share or sign-in target.
 */
public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
