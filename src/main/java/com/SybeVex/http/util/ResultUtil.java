/*
 * Turns an HttpResult into UI effects. The basic renderResult maps the response code to a success
 * callback, a logout, a dialog, a toast, or finishing the screen. The two refresh-aware overloads
 * first schedule the end of the SmartRefreshLayout's refresh or load-more animation. They then
 * decide whether more pages can load, using a page size of ten, and delegate to the basic
 * overload.
 */
package com.SybeVex.http.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.SybeVex.http.result.HttpResult;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.DialogUtils;
import app.common.UserSession;

import java.util.HashMap;
import java.util.List;

public class ResultUtil {

    /**
     * renderResult 处理错误码状态
     */
    public static void renderResult(Context context, HttpResult httpResult, ResultListener resultListener) {
        // Codes are compared as strings. Only the three success codes reach resultListener.onNext;
        // no other code calls the listener.
        switch (httpResult.getCode()) {
            case "104000":
            case "21001":
            case "200": //成功code码
                resultListener.onNext();
                break;
            case "401": //登录失效
            case "20004":
            case "20005":
                // These codes end the session through UserSession without calling the listener.
                UserSession.logout(context, false);
                break;
            case "21015":
                DialogUtils.showMaterialTip(httpResult.getMessage(), null);
                break;
            // This label is matched against the code, not the message. On a match the message is
            // toasted, and the context must be an Activity, which is then finished.
            case "商品已下架，无法购买！":
                ToastUtils.showLong(httpResult.getMessage());
                ((Activity) context).finish();
                break;
            default:
                // A non-success code whose message equals the literal checked here is passed over
                // silently; any other message is shown as a long toast.
                if (httpResult.getMessage().equals("成功")) {
                    break;
                }
                ToastUtils.showLong(httpResult.getMessage());
                break;

        }

    }

    /**
     * 应用于带有下拉刷新控件的Activity
     */
    public static void renderResult(Context context, SmartRefreshLayout refreshLayout, HttpResult httpResult, ResultListener resultListener) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. After one second, whichever of refresh or load-more is still running is
        // finished.
        new Handler().postDelayed(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }, 1000);
        // Fewer than ten items means the last page, so 7 items disables load-more and 10 enables
        // it. Data that is neither a List nor a HashMap leaves the setting as it was.
        if (httpResult.getData() instanceof List) {
            if (((List) httpResult.getData()).size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        if (httpResult.getData() instanceof HashMap) {
            // For map data, the number of keys is counted the same way.
            if (((HashMap) httpResult.getData()).keySet().size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        renderResult(context, httpResult, resultListener);
    }

    /**
     * 应用于带有下拉刷新控件的Activity
     */
    public static void renderResult(Context context, SmartRefreshLayout refreshLayout, HttpResult httpResult, List list, ResultListener resultListener) {
        new Handler().postDelayed(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }, 1000);
        // Here the page size comes from the caller's list instead of the response data.
        if (list.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        renderResult(context, httpResult, resultListener);
    }
}
