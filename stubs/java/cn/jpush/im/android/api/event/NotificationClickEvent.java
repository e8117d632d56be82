package cn.jpush.im.android.api.event;

/**
 * Stand-in for JMessage's notification tap event; the chat service sends none here.
 */
public class NotificationClickEvent {
}
