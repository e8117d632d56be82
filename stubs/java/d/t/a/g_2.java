package d.t.a;

import android.content.Context;

/**
 * Stand-in for the H5 (web page) library that App starts as g_2.x(context).q(). The code names it
 * only by its shrunken name, and no served package could be matched to it; WebViews here need no
 * set-up, so starting it does nothing.
 */
public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 x(Context context) {
        return INSTANCE;
    }

    public void q() {
    }
}
