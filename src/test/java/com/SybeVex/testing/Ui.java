/*
 * Drives Android screens in Robolectric tests the way a user would: it types into views, reads
 * them, taps them, answers dialogs by their button text, hands files to the picture selector,
 * reads toasts and finds calendar days. The class keeps no state of its own. Instead it reads
 * Robolectric's record of the latest dialog and toast, and the picture selector's static listener.
 * After a dialog answer, a pick or a toast read, it idles the main looper so that posted work has
 * run before the test goes on. A tap calls Shop.runClock instead.
 */
package com.SybeVex.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a user does on a screen: types, taps, answers a dialog, reads a toast. */
public final class Ui {
    private Ui() {
    }

    /**
     * Throws ClassCastException when the id names a view that is not an EditText. Throws
     * NullPointerException when the screen has no such view. Text watchers fire during setText
     * itself.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps a view and lets the screen draw what the tap changed, as a user sees before the next tap. */
    public static void tap(View view) {
        // performClick runs the click listener synchronously. A view with no listener is clicked
        // silently, with no error.
        view.performClick();
        Shop.runClock(100, 0);
    }

    /**
     * Works for any TextView, including EditText and Button. toString drops any styling spans.
     */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The last alert shown and still showing, or null. */
    public static AlertDialog alert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the latest dialog even after it is dismissed, hence the isShowing
        // check. Only that one dialog is looked at, so a newer dialog of another kind makes this
        // give null.
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    /** Taps the button of the showing alert that carries this word. */
    public static void answer(String word) {
        AlertDialog alert = alert();
        assertNotNull("no alert showing", alert);
        // Buttons are tried positive, then negative, then neutral, and the first whose text equals
        // the word exactly is clicked. With OK as positive and Cancel as negative,
        // answer("Cancel") passes over OK and clicks Cancel.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            if (button != null && word.contentEquals(button.getText())) {
                button.performClick();
                // Idling runs the dismissal and the callbacks the click posted, so a later alert()
                // call sees this alert gone.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no button " + word);
    }

    /** Hands the picture selector's caller the files a user picked (and cropped) in it. */
    public static void pick(String... paths) throws InterruptedException {
        // The condition holds only once the screen under test has opened the selector and set its
        // static result listener, so pick must follow the tap that opens it.
        Shop.waitFor(() -> PictureSelectionConfig.listener != null);
        List<LocalMedia> picked = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            // The same path goes into every path field, so the caller gets this file whichever
            // field it reads.
            media.setPath(path);
            media.setRealPath(path);
            media.setCutPath(path);
            media.setAndroidQToPath(path);
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
        // Clearing the listener makes a second pick wait for a newly opened selector instead of
        // calling this caller again.
        PictureSelectionConfig.listener = null;
        ShadowLooper.idleMainLooper();
    }

    /** A small picture file in the app's cache, as a camera or gallery gives one. */
    public static String pictureFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 16 by 16 magenta PNG, overwriting any cached file of that name. PNG is
            // lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The view that shows this text on the screen, or null. */
    public static View withText(View root, String text) {
        // Searches depth first, each view before its children, and returns the first exact,
        // case-sensitive match. Visibility is not checked, so a hidden view can match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The showing Material tip (a titled message with one button), or null. */
    public static MaterialDialog tip() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof MaterialDialog && latest.isShowing() ? (MaterialDialog) latest : null;
    }

    /** Taps the button of the showing tip or alert that carries this word. */
    public static void answerTip(String word) {
        MaterialDialog tip = tip();
        if (tip == null) {
            // With no tip showing, the alert search decides, and it fails the test when no alert
            // is showing either.
            answer(word);
            return;
        }
        // Actions are tried in enum order. An action button that is not a TextView never matches.
        for (DialogAction action : DialogAction.values()) {
            View button = tip.getActionButton(action);
            if (button instanceof TextView && word.contentEquals(((TextView) button).getText())) {
                button.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no button " + word);
    }

    /** The text of the last toast, whether shown with a plain text or a view of its own. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null) return null;
        // A toast with its own view gives the first non-empty text in that view. With no view, or
        // no text in it, Robolectric's recorded text of the latest toast is used.
        String text = latest.getView() == null ? null : firstText(latest.getView());
        return text != null ? text : ShadowToast.getTextOfLatestToast();
    }

    /** The text of the first text view in a view tree that shows any. */
    public static String firstText(View view) {
        // Empty text views are passed over, so a blank title above a message gives the message.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The day of the calendar, scrolling a month on when it is in the next one. */
    public static Calendar day(CalendarView calendar, LocalDate date) {
        // Only this month and the next are searched. If March is shown, April 3 misses, the
        // calendar scrolls on once, and the day is found. A May date misses twice and throws,
        // leaving the calendar two months on.
        for (int tries = 0; tries < 2; tries++) {
            for (Calendar day : calendar.getCurrentMonthDays()) {
                if (day.getYear() == date.getYear() && day.getMonth() == date.getMonthValue() && day.getDay() == date.getDayOfMonth()) return day;
            }
            calendar.scrollToNext();
        }
        throw new AssertionError("no day " + date);
    }
}
