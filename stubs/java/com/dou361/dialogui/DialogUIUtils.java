package com.dou361.dialogui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.dou361.dialogui.listener.DialogUIListener;

/**
 * Stand-in for DialogUI (not served): an alert with a title, a message and two buttons, the first
 * answering onPositive and the second onNegative. The caller shows the dialog it gets back.
 */
public class DialogUIUtils {
    public static void init(Context context) {
    }

    /**
     * hint1, hint2 and isVertical are ignored in this stub; DialogUI shows input fields for the
     * hints and can stack the buttons.
     */
    public static Dialog showAlert(Activity activity, CharSequence title, CharSequence msg, CharSequence hint1,
                                   CharSequence hint2, CharSequence firstTxt, CharSequence secondTxt,
                                   boolean isVertical, boolean cancelable, boolean outsideTouchable,
                                   DialogUIListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setPositiveButton(firstTxt, (dialog, which) -> listener.onPositive());
        builder.setNegativeButton(secondTxt, (dialog, which) -> listener.onNegative());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return dialog;
    }
}
