package update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

import listener.OnBtnClickListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * Stand-in for UpdateAppUtils (not served): shows the update dialog on the top activity; "update"
 * opens the download link in the browser, "cancel" (absent for a forced update) asks the cancel
 * listener. The APK itself is not downloaded or installed here.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig = new UpdateConfig();
    private OnBtnClickListener cancelListener;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setCancelBtnClickListener(OnBtnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Shows the dialog on the main thread, from whichever thread asks. */
    public void update() {
        new Handler(Looper.getMainLooper()).post(this::showDialog);
    }

    private void showDialog() {
        Context context = ActivityUtils.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!updateConfig.getForce())
                .setPositiveButton("立即更新", (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        if (!updateConfig.getForce()) {
            builder.setNegativeButton("暂不更新", (dialog, which) -> {
                if (cancelListener != null) cancelListener.onClick();
            });
        }
        builder.show();
    }
}
