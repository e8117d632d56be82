/*
 * Click throttling and screen-coordinate hit testing for views.
 */
package app.common;

import android.view.View;

public class ClickUtils2 {
    public static long lastClickTime;

    /**
     * Stamps lastClickTime on every call, fast or not, so taps spaced 800 ms apart keep returning
     * true; the very first call compares against 0 and returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;
        return diff < 1000;
    }

    public static boolean isPointInView(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int right = x + view.getMeasuredWidth();
        int bottom = y + view.getMeasuredHeight();
        // Edges count as inside, and the size comes from measured rather than laid-out dimensions.
        return rawX >= x && rawX <= right && rawY >= y && rawY <= bottom;
    }
}
