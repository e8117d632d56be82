package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush's message receiver: a broadcast with the RECEIVE_MESSAGE action and an
 * "event" extra of "opened" or "arrived" is handed on as that notification; no push server sends
 * one here.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        message.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
        message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        if ("opened".equals(intent.getStringExtra("event"))) {
            onNotifyMessageOpened(context, message);
        } else if ("arrived".equals(intent.getStringExtra("event"))) {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /**
     * Never called by this stub; JPush calls it when its connection to the push server changes.
     */
    public void onConnected(Context context, boolean isConnected) {
    }
}
