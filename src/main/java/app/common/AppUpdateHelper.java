/*
 * Builds and launches the app update dialog from a VersionResult. It fills UI and update options,
 * then loads the download URL, title and content into the shared UpdateAppUtils instance before
 * calling update(). The static allowUpdateDialog flag persists across calls, so once the user
 * cancels, later optional updates are suppressed for the rest of the process, while forced updates
 * still show.
 */
package app.common;

import com.SybeVex.R;
import com.SybeVex.http.result.VersionResult;
import com.blankj.utilcode.util.ActivityUtils;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class AppUpdateHelper {
    public static boolean allowUpdateDialog = true;

    public static void checkAndShowUpdate(VersionResult result) {
        LoadingDialogManager.forceDismiss();
        UiConfig styleOptions = new UiConfig();
        styleOptions.setUiType("PLENTIFUL");
        styleOptions.setUpdateBtnBgColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.colorPrimary));
        UpdateConfig updateOptions = new UpdateConfig();
        updateOptions.setForce(result.isMustDown());
        UpdateAppUtils utils = UpdateAppUtils.getInstance();
        utils.apkUrl(result.getAndroidDownUrl());
        utils.updateTitle("\u7248\u672c\u66f4\u65b0");
        // Forced updates use the content_force text and optional ones use content_non_force; a top
        // activity must exist to read the string.
        utils.updateContent(ActivityUtils.getTopActivity().getResources().getString(updateOptions.getForce() ? R.string.content_force : R.string.content_non_force));
        utils.uiConfig(styleOptions);
        utils.updateConfig(updateOptions);
        utils.setCancelBtnClickListener(() -> {
            allowUpdateDialog = false;
            return false;
        });
        if (result.isMustDown() || allowUpdateDialog) {
            utils.update();
        }
    }
}
