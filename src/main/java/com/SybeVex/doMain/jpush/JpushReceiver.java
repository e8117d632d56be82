/*
 * Handles push notifications for the app. A tapped notification is parsed into a NotifyBean, and
 * its jump value picks the screen to open; jump 2 is resolved further by classify id in
 * jumpByClassify. An arriving notification with jump 4 runs onOrderVerified on the top activity's
 * UI thread. That may ask whether to view the order, marks the notice read over HTTP and posts an
 * OrderVerifiedEvent. topActivity is shared by those steps and is refreshed only when a jump 4
 * notification arrives; on connect the receiver also registers itself for chat notification
 * clicks.
 */
package com.SybeVex.doMain.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.NotifyBean;
import com.SybeVex.doMain.user.MessageActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity_;
import com.SybeVex.doMain.user.reserve.ReserveDetailActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.NoticeParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import app.holder.OrderVerifiedEvent;
import app.common.GsonUtils;
import app.common.DialogUtils;
import app.common.AppStringUtils;

import org.greenrobot.eventbus.EventBus;

/***
 * Title：JpushReceiver
 * Desc：极光推送
 *
 */
public class JpushReceiver extends JPushMessageReceiver {

    /**
     * Captured when the receiver is created and updated in onNotifyMessageArrived; markNoticeRead
     * and renderResult use it as their activity.
     */
    public Activity topActivity = ActivityUtils.getTopActivity();

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        // The extras are parsed on every open; a null bean or a null jump value is ignored.
        NotifyBean bean = GsonUtils.parseObject(message.notificationExtras, NotifyBean.class);
        if (bean == null || bean.getJump() == null) {
            return;
        }

        // Jump values not listed open nothing. The receiver's context is not an Activity, so each
        // start carries FLAG_ACTIVITY_NEW_TASK; the balance screen leaves out CLEAR_TOP.
        switch (bean.getJump()) {
            case "2":
                jumpByClassify(bean);
                break;
            case "3":
                MessageActivity_.createIntentBuilder(context)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                break;
            case "8":
                BalanceActivity_.intentBuilder(context)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        NotifyBean bean = GsonUtils.parseObject(message.notificationExtras, NotifyBean.class);

        if (bean == null || bean.getJump() == null) {
            return;
        }

        String jump = bean.getJump();

        switch (jump) {
            case "4": // 已核销
                // Refreshed here so the dialog, the request and the result handling below use the
                // activity on top now; with no activity on top the notification is ignored.
                topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    break;
                }
                // Moved onto the UI thread because onOrderVerified shows a dialog.
                topActivity.runOnUiThread(() -> {
                    onOrderVerified(bean);
                });
                break;
        }
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);

        // Runs on every connect callback; this registration is what routes NotificationClickEvent
        // to onEvent.
        JMessageClient.registerEventReceiver(this);
    }

    private void onOrderVerified(NotifyBean bean) {
        // The prompt and the read mark are skipped while an order detail screen of any of the
        // three kinds is on top, matched by its TAG within the local class name. The event below
        // is posted either way.
        if (!ActivityUtils.getTopActivity().getLocalClassName().contains(OrderDescActivity.TAG)
                && !ActivityUtils.getTopActivity().getLocalClassName().contains(OrderFoodDescActivity.TAG)
                && !ActivityUtils.getTopActivity().getLocalClassName().contains(OrderKnightDescActivity.TAG)) {
            DialogUtils.showConfirmDialog("您的订单已核销", "是否查看该订单", () -> {
                onConfirmView(bean);
            });
            markNoticeRead(bean.getNoticeId());
        }

        EventBus.getDefault().post(new OrderVerifiedEvent());
    }

    private void onConfirmView(NotifyBean bean) {
        jumpByClassify(bean);
    }

    public final void markNoticeRead(String noticeId) {
        // The cast requires the top activity to be a BaseActivity. The response goes through
        // resultListener to renderResult.
        BaseModel.sendRequest((BaseActivity) topActivity, BaseServiceUtil.createService(UserApiService.class).readNotice(new NoticeParam(noticeId)), new BaseSubscriber(resultListener, topActivity));
    }

    public SubscriberOnNextListener<HttpResult> resultListener = result -> renderResult(result);

    private void renderResult(HttpResult result) {
        // The empty callback adds nothing on success beyond what ResultUtil.renderResult itself
        // does.
        ResultUtil.renderResult(topActivity, result, () -> {
        });
    }

    /**
     * Each case launches from the application context with NEW_TASK and CLEAR_TOP and passes the
     * bean's only value as the id; 797 converts it to an int reservation id. Classify ids not
     * listed open nothing.
     */
    public final void jumpByClassify(NotifyBean notifyBean) {
        // 分类 768:骑士订单，797:预定订单
        switch (AppStringUtils.toInt(notifyBean.getClassifyId())) {
            case 768:
                OrderKnightDescActivity_.intentBuilder(Utils.getApp()).setOrderId(notifyBean.getOnly())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                break;

            case 794:
                OrderDescActivity_.intent(Utils.getApp()).orderId(notifyBean.getOnly())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                break;

            case 780:
            case 781: //餐饮
                OrderFoodDescActivity_.newIntentBuilder(Utils.getApp()).withOrderId(notifyBean.getOnly())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                break;

            case 797:
                ReserveDetailActivity_.intentBuilder(Utils.getApp()).reserveId(AppStringUtils.toInt(notifyBean.getOnly()))
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                break;

            default:
                break;
        }
    }

    /**
     * A chat notification tap opens whatever handles the socialactivity scheme, launched from the
     * application in a new task.
     */
    public void onEvent(NotificationClickEvent event) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("socialactivity://"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the socialactivity scheme, startActivity throws
        // ActivityNotFoundException.
        Utils.getApp().startActivity(intent);
    }
}
