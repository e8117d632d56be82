package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnClickEditTextListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.MenuManager;
import cn.jiguang.imui.chatinput.record.RecordVoiceButton;

/**
 * Stand-in for the Aurora IMUI input bar (the chat UI kit is not served): a text box, a send
 * button handing the text to the menu click listener, and a row for the custom menus.
 */
public class ChatInputView extends LinearLayout {
    private final EditText input;
    private final LinearLayout menuBar;
    private final MenuManager menuManager;
    private final RecordVoiceButton recordVoiceButton;
    private final ImageButton selectAlbumBtn;
    private boolean showBottomMenu;
    private OnMenuClickListener menuClickListener;
    private OnClickEditTextListener editTextListener;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (menuClickListener != null && input.getText().length() > 0
                    && menuClickListener.onSendTextMessage(input.getText().toString())) {
                input.setText("");
            }
        });
        input.setOnClickListener(v -> {
            if (editTextListener != null) editTextListener.onTouchEditText();
        });
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(send);
        menuBar = new LinearLayout(context);
        row.addView(menuBar);
        addView(row);
        recordVoiceButton = new RecordVoiceButton(context);
        selectAlbumBtn = new ImageButton(context);
        menuManager = new MenuManager(menuBar);
    }

    public EditText getInputView() {
        return input;
    }

    /**
     * The height is ignored here; the library sizes its menu panel with it.
     */
    public void setMenuContainerHeight(int height) {
    }

    public RecordVoiceButton getRecordVoiceButton() {
        return recordVoiceButton;
    }

    public ImageButton getSelectAlbumBtn() {
        return selectAlbumBtn;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public boolean isShowBottomMenu() {
        return showBottomMenu;
    }

    public void setShowBottomMenu(boolean show) {
        showBottomMenu = show;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnClickEditTextListener(OnClickEditTextListener listener) {
        editTextListener = listener;
    }

    /**
     * The listener is dropped here, so it is never called; the library keeps it to report photos
     * taken in its camera panel.
     */
    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
    }

    /**
     * Dropped as well, where the library keeps it to report recorded voice.
     */
    public void setRecordVoiceListener(RecordVoiceListener listener) {
    }
}
