/*
 * Logs a user into the JMessage IM service and only logs the outcome with the response code and
 * description, so callers are not told whether login worked.
 */
package app.common;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.LogUtils;

/**
 * 极光登录工具类
 */
public class JMessageLoginUtils {
    public static void loginJMessage(String userName, String pwd) {
        JMessageClient.login(userName, pwd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String loginDesc) {
                LogUtils.eTag("极光登录", responseCode+loginDesc);
            }
        });
    }
}
