/*
 * Requests runtime permissions through AndPermission and reports one granted-or-denied boolean.
 * Before the request it builds a Chinese explanation for the four permissions it knows. If any
 * requested permission is still missing, it shows that text in a white five-second Snackbar at the
 * bottom of the window.
 */
package app.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;

import com.blankj.utilcode.util.SnackbarUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

/**
 * @desc： PermissionHelper
 */

public class PermissionHelper {
    /**
     * 权限请求工具类
     *
     * @param activity
     * @param callback
     * @param permissions
     */
    @SuppressLint("WrongConstant")
    public static void requestPermissions(Activity activity, PermissionResultCallback callback, String... permissions) {

        // For a finishing activity nothing happens, and the callback is never called.
        if (activity.isFinishing()) return;

        StringBuilder msgTitle = new StringBuilder();
        StringBuilder msgTxt = new StringBuilder();
        //判断权限是否需要再次申请，弹出SnackBar提示用户如何开启
        for (String permission : permissions) {
            // Unknown permissions add no text. Titles and reasons are appended without separators,
            // so CAMERA plus RECORD_AUDIO gives the title "相机权限录音权限", and the two reasons run
            // together.
            switch (permission) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    msgTitle.append("GPS和网络定位权限");
                    msgTxt.append("用于获取距离最近的店铺。");
                    break;
                case Manifest.permission.CAMERA:
                    msgTitle.append("相机权限");
                    msgTxt.append("用于扫描识别二维码。");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    msgTitle.append("存储空间的读写权限");
                    msgTxt.append("用于读取相册照片、存储城市地址文件等场景。");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    msgTitle.append("录音权限");
                    msgTxt.append("用于和客服对话时可以使用录音功能。");
                    break;
            }
        }
        // The Snackbar is shown before the request starts, whether one or all of the permissions
        // are missing.
        if (!AndPermission.hasPermissions(activity, permissions)) {
            SnackbarUtils.with(activity.getWindow().getDecorView())
                    .setBottomMargin(100)
                    .setMessage(msgTitle + "说明：\n" + msgTxt)
                    .setBgColor(Color.WHITE)
                    .setMessageColor(Color.BLACK)
                    .setDuration(5000)
                    .show(true);
        }

        PermissionRequest task = AndPermission.with(activity).runtime().permission(permissions);
        // onGranted reports true only when every requested permission is granted; otherwise
        // onDenied reports false.
        task.onGranted(objects -> callback.onResult(true));
        task.onDenied(objects -> callback.onResult(false));
        task.start();
    }

    // 权限结果回调接口
    public interface PermissionResultCallback {
        void onResult(boolean isSuccess);
    }
}
