package cn.jiguang.imui.chatinput.listener;

import java.io.File;

/**
 * Stand-in for the Aurora IMUI voice recording callback; no microphone here, so it is never called.
 */
public interface RecordVoiceListener {
    void onFinishRecord(File voiceFile, int duration);
}
