package cn.jiguang.imui.chatinput.listener;

/**
 * Stand-in for the Aurora IMUI camera callback; no camera here, so it is never called.
 */
public interface OnCameraCallbackListener {
    void onTakePictureCompleted(String photoPath);
}
