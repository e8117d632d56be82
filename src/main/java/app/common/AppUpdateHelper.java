package app.common;

import com.SybeVex.R;
import com.SybeVex.http.result.VersionResult;
import com.blankj.utilcode.util.ActivityUtils;

import l.a_2;
import l.b_2;

import update.UpdateAppUtils;

public class AppUpdateHelper {
    public static boolean allowUpdateDialog = true;

    /**
     * Shows the update dialog for a version result. A forced update always shows; an optional one
     * shows only while allowUpdateDialog is still true.
     */
    public static void checkAndShowUpdate(VersionResult result) {
        LoadingDialogManager.forceDismiss();
        a_2 styleOptions = new a_2();
        styleOptions.u("PLENTIFUL");
        styleOptions.v(com.blankj.utilcode.util.ColorUtils.getColor(R.color.colorPrimary));
        b_2 updateOptions = new b_2();
        updateOptions.o(result.isMustDown());
        UpdateAppUtils utils = UpdateAppUtils.c();
        utils.a(result.getAndroidDownUrl());
        utils.o("\u7248\u672c\u66f4\u65b0");
        utils.n(ActivityUtils.getTopActivity().getResources().getString(updateOptions.g() ? R.string.content_force : R.string.content_non_force));
        utils.k(styleOptions);
        utils.m(updateOptions);
        // Once the dialog is dismissed through this callback, optional updates stop showing for
        // the rest of the process, since the flag is static and not reset in this class.
        utils.j(() -> {
            allowUpdateDialog = false;
            return false;
        });
        if (result.isMustDown() || allowUpdateDialog) {
            utils.l();
        }
    }
}
