/*
 * Keeps login state in SPUtils preferences, where a non-empty "token" means logged in. logout
 * blanks the session keys and sends the user to the SMS login screen, and saveUserInfo stores
 * profile fields.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.http.result.UserInfoResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

public class UserSession {

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("token"));
    }

    public static void logout(Context ctx, boolean closeMain) {
        // Only token, phone, avatar and fingerDerail are reset; the uid, name and cartNum written
        // by saveUserInfo stay.
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("phone", "");
        SPUtils.getInstance().put("avatar", "");
        SPUtils.getInstance().put("fingerDerail", false);

        if (closeMain) {
            for (Activity act : ActivityUtils.getActivityList()) {
                if (act.toString().contains("MainActivity")) {
                    // Finishes the activities above the first one whose toString contains
                    // "MainActivity", keeping that one open.
                    ActivityUtils.finishToActivity(act, false);
                    break;
                }
            }
        }

        LoginSmsActivity_.intent(ctx).setToMain(closeMain).start();
    }

    public static void saveUserInfo(UserInfoResult info) {
        SPUtils.getInstance().put("cartNum", info.getCartNumLim());
        SPUtils.getInstance().put("uid", info.getBuyerUserId());
        SPUtils.getInstance().put("phone", info.getPhone());
        SPUtils.getInstance().put("avatar", info.getHeadImage());
        SPUtils.getInstance().put("name", info.getName());
    }
}
