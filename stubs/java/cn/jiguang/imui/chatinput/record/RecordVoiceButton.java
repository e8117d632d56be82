package cn.jiguang.imui.chatinput.record;

import android.content.Context;
import android.widget.Button;

/**
 * Stand-in for the Aurora IMUI hold-to-talk button; no microphone here, so it records nothing.
 */
public class RecordVoiceButton extends Button {
    private String voiceFilePath;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public void setVoiceFilePath(String fileName, String path) {
        voiceFilePath = path + "/" + fileName;
    }
}
