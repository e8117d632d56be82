/*
 * Property animations for views: two endless spins that start immediately, and two horizontal
 * slides returned unstarted for the caller to start.
 */
package app.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class ViewAnimators {

    public static void rotateReverse(View view) {
        // Makes one full counter-clockwise turn every 3000 ms and repeats indefinitely; the
        // animator is not returned.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 360.0f, 0.0f);
        anim.setDuration(3000L);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    public static void rotateForward(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        anim.setDuration(3000L);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    public static ObjectAnimator slideHorizontal(View view) {
        // Slides 50 dp right and back, one second each way, repeating forever in REVERSE mode; the
        // caller must call start().
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0.0f, ConvertUtils.dp2px(50.0f)).setDuration(1000L);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        return anim;
    }

    public static ObjectAnimator slideHorizontalBy(View view, float dp) {
        // A single one-second slide over dp converted to pixels, with no repeat, returned
        // unstarted.
        return ObjectAnimator.ofFloat(view, "translationX", 0.0f, ConvertUtils.dp2px(dp)).setDuration(1000L);
    }
}
