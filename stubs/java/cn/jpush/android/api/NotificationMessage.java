package cn.jpush.android.api;

/**
 * Stand-in for a JPush notification: its title, text and the JSON extras the app sends with it.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
