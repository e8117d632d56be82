/*
 * Runs fingerprint verification through FingerprintVerifyManager. When no fingerprint is enrolled,
 * it points the user to the brand-specific system settings screen. authenticate forwards only a
 * successful match to the caller's FingerprintCallback. The no-enrollment case shows a tip dialog
 * whose action calls openFingerprintSettings, which matches Build.BRAND through isBrand.
 */
package app.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;

/**
 * 指纹登录
 */
public class FingerprintHelper {

    /**
     * Case-insensitive containment, with the given name as the text searched; isBrand("OnePlus")
     * is true when Build.BRAND is "oneplus".
     */
    public static boolean isBrand(String brand) {
        return brand.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0;
    }

    public static void authenticate(Activity act, FingerprintCallback cb) {
        FingerprintVerifyManager.Builder builder = new FingerprintVerifyManager.Builder(act);
        builder.enableAndroidP(true);

        builder.callback(new com.hailong.biometricprompt.fingerprint.FingerprintCallback() {
            @Override
            public void onFailed() {}

            @Override
            public void onNoneEnrolled() {
                DialogUtils.showTipDialog("请先到手机系统中添加指纹，再开启指纹支付/登录", () -> openFingerprintSettings());
            }

            @Override
            public void onHwUnavailable() {
                ToastUtils.showLong("手机硬件不支持指纹功能");
            }

            @Override
            public void onSucceeded() {
                cb.onSuccess();
            }

            @Override
            public void onUsepwd() {}

            @Override
            public void onCancel() {}
        });

        builder.build();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static void openFingerprintSettings() {
        String pkg = null;
        String action = null;

        // Brands are tested in order and the first match picks the component; huawei and honor
        // share one settings activity.
        if (isBrand("sony")) {
            action = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
            pkg = "com.android.settings";
        } else if (isBrand("oppo")) {
            action = "com.coloros.settings.feature.fingerprint.ColorFingerprintSettings";
            pkg = "com.android.settings";
        } else if (isBrand("huawei") || isBrand("honor")) {
            action = "com.android.settings.fingerprint.FingerprintSettingsActivity";
            pkg = "com.android.settings";
        } else if (isBrand("xiaomi")) {
            action = "com.android.settings.NewFingerprintActivity";
            pkg = "com.android.settings";
        } else if (isBrand("OnePlus")) {
            action = "com.android.settings.biometrics.fingerprint.FingerprintEnrollIntroduction";
            pkg = "com.android.settings";
        } else if (isBrand("samsung")) {
            action = "com.samsung.android.settings.biometrics.BiometricsDisclaimerActivity";
            pkg = "com.android.settings";
        } else if (isBrand("meizu")) {
            action = "com.android.settings.Settings$SecurityDashboardActivity";
            pkg = "com.android.settings";
        } else if (isBrand("zte")) {
            action = "com.android.settings.ChooseLockGeneric";
            pkg = "com.android.settings";
        } else {
            // Unmatched brands open the general Settings activity here, and pkg and action stay
            // null, so the block below is skipped.
            Intent i = new Intent();
            i.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
            i.setAction("android.intent.action.VIEW");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(i);
        }

        // If launching the brand-specific component throws, the catch falls back to the general
        // Settings activity.
        try {
            if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(action)) {
                Intent i = new Intent();
                ComponentName cn = new ComponentName(pkg, action);
                i.setAction("android.intent.action.VIEW");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(cn);
                ActivityUtils.startActivity(i);
            }
        } catch (Exception e) {
            Intent i = new Intent();
            i.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
            i.setAction("android.intent.action.VIEW");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(i);
        }
    }

    public interface FingerprintCallback {
        void onSuccess();
    }
}
