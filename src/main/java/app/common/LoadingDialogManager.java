/*
 * Keeps one shared loading dialog for requests and counts how many are pending, keyed by the
 * Context that showed it. Each show() is paired with releaseRequest() or dismissIfTagMatches(). At
 * a count of zero, a hide is posted 50 ms later, so back-to-back requests don't flicker. The
 * dialog is hidden rather than dismissed and reused, until a show from another context or
 * forceDismiss() drops it and resets every field.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.SybeVex.R;
import com.blankj.utilcode.util.ThreadUtils;

import app.dialog.BottomDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc：App Request Loading Dialog Control Class
 */

public class LoadingDialogManager {

    /**
     * Counts outstanding show() calls for currentTag. When the tags differ, it is reset instead of
     * stepped.
     */
    public static AtomicInteger pendingCount = new AtomicInteger();
    public static BottomDialog dialog = null;
    /**
     * currentTag is the toString() of the last context passed to show(), and previousTag is the
     * one before it. Equal tags mean repeated calls from the same context.
     */
    public static String previousTag = "";
    public static String currentTag = "";
    public static Long delayMillis = 50L;
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a hide is posted. Clearing it, as show() does, turns the posted runnable into a
     * no-op.
     */
    public static Boolean dismissScheduled = false;


    public static Boolean getDismissScheduled() {
        return dismissScheduled;
    }

    public static Boolean setDismissScheduled(Boolean dismissScheduled) {
        LoadingDialogManager.dismissScheduled = dismissScheduled;
        return dismissScheduled;
    }

    public static BottomDialog getDialog() {
        return dialog;
    }

    public static AtomicInteger getPendingCount() {
        return pendingCount;
    }

    public static void dismissIfTagMatches(Object tag) {
        // An empty currentTag also releases, so a release after forceDismiss still runs. A null
        // tag throws.
        if (TextUtils.equals(currentTag, tag.toString()) || currentTag.isEmpty()) {
            releaseRequest();
        }
    }

    public static void releaseRequest() {
        // Only equal current and previous tags count as nested requests. Calling show(A) twice
        // gives count 2; one release makes it 1, and another makes it 0 and schedules a hide.
        // After a single show(A) the previous tag is empty, so one release sets 0 directly.
        if (currentTag.isEmpty()) {
            pendingCount.set(0);
        } else if (TextUtils.equals(currentTag, previousTag)) {
            pendingCount.decrementAndGet();
        } else {
            pendingCount.set(0);
        }
        // Any negative count left by extra releases is clamped back to zero before the hide is
        // scheduled.
        if (pendingCount.get() <= 0) {
            pendingCount.set(0);
            scheduleDismiss();

        }
    }


    public static void forceDismiss() {
        if (dialog == null) return;
        try {
            dialog.dismiss();
            dialog = null;
            dismissScheduled = false;
            currentTag = "";
            previousTag = "";
            pendingCount.set(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void scheduleDismiss() {
        if (dialog == null) return;
        // Keeps at most one hide posted at a time.
        if (dismissScheduled) return;
        dismissScheduled = true;
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // These checks run again after the delay. A show() in between either cleared
                    // dismissScheduled or raised the count, and either one keeps the dialog up.
                    if (getDismissScheduled() && getDialog() != null && getPendingCount().get() == 0) {
                        if (getDialog().isShowing()) {
                            ThreadUtils.runOnUiThread(()->getDialog().hide());
                        }
                        getPendingCount().set(0);
                        setDismissScheduled(false);
                    }
                }
            }, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context) {
        previousTag = currentTag;
        currentTag = context.toString();
        // When a new context arrives, the old dialog, built on the old context, is dismissed.
        // forceDismiss empties currentTag, so it is set again here and the next increment starts
        // at 1.
        if (!currentTag.equals(previousTag)) {
            if (dialog != null) {
                previousTag = "";
                pendingCount.set(0);
                forceDismiss();
                currentTag = context.toString();
            }
        }
        if (dialog == null) {
            dialog = new BottomDialog(context, R.layout.layout_custom_progress_dialog_view, R.style.progress_dialog);
            dialog.setWrapContentWidth();
            dialog.setAnimations(0);
            dialog.setDimAmount(0);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        } else {
            // The dialog is already visible, so any pending hide is cancelled to keep it on screen
            // for this request.
            dismissScheduled = false;
        }
        incrementCount();
    }

    public static void incrementCount() {
        // Mirrors releaseRequest: the same tag nests (+1), and any other case restarts at 1.
        if (currentTag.isEmpty()) {
            pendingCount.set(1);
        } else if (TextUtils.equals(currentTag, previousTag)) {
            pendingCount.incrementAndGet();
        } else {
            pendingCount.set(1);
        }
    }

}
