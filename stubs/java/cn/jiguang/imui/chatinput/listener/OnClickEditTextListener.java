package cn.jiguang.imui.chatinput.listener;

/**
 * Stand-in for the Aurora IMUI input box touch callback.
 */
public interface OnClickEditTextListener {
    void onTouchEditText();
}
