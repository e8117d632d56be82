/*
 * Switches a MultiStateView to its error state when no network is available. runOnUiThread lets
 * callers use it from any thread. A null view or an available network leaves the view unchanged.
 */
package app.common;

import android.app.Activity;

import com.blankj.utilcode.util.NetworkUtils;
import com.kennyc.view.MultiStateView;

/**
 * @desc： 网络状态帮助类
 */

public class NetworkStateHelper {


    // 显示提示视图--网络异常加载中的视图图
    public static void showErrorIfOffline(Activity act, MultiStateView mv) {
        if (!NetworkUtils.isAvailable()) { //没有可用的网络默认显示异常界面
            act.runOnUiThread(() -> {
                if (mv != null) {
                    mv.setViewState(MultiStateView.ViewState.ERROR);
                }
            });
        }
    }
}
