/*
 * Shows alert dialogs on whichever activity is currently on top, so callers pass no Activity. The
 * three alert helpers share the global ApiConstants.DIALOG_IS_SHOWING flag. Each sets it before
 * showing and clears it in both button handlers, so while one alert is open any further call
 * returns at once and its callback never runs. The Material tip ignores the flag and can open over
 * an alert.
 */
package app.common;

import com.SybeVex.R;
import com.SybeVex.http.common.ApiConstants;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

/**
 * @desc： 弹框工具类
 */

public class DialogUtils {

    /**
     * 温馨提示弹框
     */
    public static void showTipDialog(String content, ActionCallback callback) {
        if (ApiConstants.DIALOG_IS_SHOWING) return;
        ApiConstants.DIALOG_IS_SHOWING = true;
        // The callback is wired to onNegative, and the buttons read "取消" (Cancel) then "确定" (OK).
        // DialogUIUtils decides which of the two buttons raises onNegative.
        DialogUIUtils.showAlert(ActivityUtils.getTopActivity(), "温馨提示", content, "", "", "取消", "确定", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                ApiConstants.DIALOG_IS_SHOWING = false;
            }

            @Override
            public void onNegative() {
                ApiConstants.DIALOG_IS_SHOWING = false;
                if (callback != null) callback.onAction();
            }
        }).show();
    }

    /**
     * 自定义弹框
     *
     * @param title
     * @param content
     * @param callback
     */
    public static void showConfirmDialog(String title, String content, ActionCallback callback) {
        if (ApiConstants.DIALOG_IS_SHOWING) return;
        ApiConstants.DIALOG_IS_SHOWING = true;
        // Here the callback runs from onPositive, the opposite of showTipDialog. The buttons read
        // "是" (Yes) and "否" (No).
        DialogUIUtils.showAlert(ActivityUtils.getTopActivity(), title, content, "", "", "是", "否", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                ApiConstants.DIALOG_IS_SHOWING = false;
                if (callback != null) callback.onAction();
            }

            @Override
            public void onNegative() {
                ApiConstants.DIALOG_IS_SHOWING = false;
            }
        }).show();
    }

    /**
     * 自定义弹框
     *
     * @param title
     * @param content
     * @param leftBtn
     * @param rightBtn
     * @param callback
     */
    public static void showCustomDialog(String title, String content, String leftBtn, String rightBtn, ActionCallback callback) {
        if (ApiConstants.DIALOG_IS_SHOWING) return;
        ApiConstants.DIALOG_IS_SHOWING = true;
        // The button labels come from the caller. Only onPositive runs the callback; onNegative
        // just clears the flag.
        DialogUIUtils.showAlert(ActivityUtils.getTopActivity(), title, content, "", "", leftBtn, rightBtn, false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                ApiConstants.DIALOG_IS_SHOWING = false;
                if (callback != null) callback.onAction();
            }

            @Override
            public void onNegative() {
                ApiConstants.DIALOG_IS_SHOWING = false;
            }

        }).show();
    }

    /**
     * Material对话框
     *
     * @param msg
     * @param callback
     */
    public static void showMaterialTip(String msg, ActionCallback callback) {
        // The dialog has a single positive button, titled "温馨提示" (friendly reminder), that runs
        // the callback. A null callback just lets the button close the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ActivityUtils.getTopActivity());
        builder.title("温馨提示");
        builder.content(msg);
        builder.positiveText("确定");
        // The button colour comes from the app's colorPrimary resource, read through ColorUtils.
        builder.positiveColor(ColorUtils.getColor(R.color.colorPrimary));
        builder.onPositive((dialog, which) -> {
            if (callback != null) callback.onAction();
        });
        builder.show();
    }

    /**
     * A parameterless hook run when the chosen button is pressed. Every helper here accepts null
     * for it.
     */
    public interface ActionCallback {
        void onAction();
    }

}
