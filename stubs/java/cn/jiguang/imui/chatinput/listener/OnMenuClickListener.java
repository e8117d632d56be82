package cn.jiguang.imui.chatinput.listener;

/**
 * Stand-in for the Aurora IMUI input bar's send callback (the chat UI kit is not served).
 */
public interface OnMenuClickListener {
    boolean onSendTextMessage(CharSequence input);
}
