/*
 * Wires the chat screen in init. ChatView gets an adapter of plain strings, the send action goes
 * to sendText, and the album button starts a system picker. onActivityResult then routes the
 * picked content URI by request code to the video player or the image preview.
 */
package com.SybeVex.doMain.social;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.widget.ChatView;

/**
 * The customer-service chat: messages typed in the input bar go into the list; a video picked
 * from the chat menu plays in VideoPlayerActivity, a picture from the album shows in
 * PreviewImageActivity. Opened from the user centre and by the socialactivity:// link.
 */
public class SocialActivity extends BaseActivity {
    /** Request code of the video menu (ChatView picks videos with it). */
    public static final int PICK_VIDEO = 1;
    /**
     * Request code of the album button's image picker.
     */
    public static final int PICK_IMAGE = 2;

    public TextView titleView;
    public ImageView headerImage;
    public ChatView chatView;
    public ChatInputView chatInputView;
    /**
     * Messages are plain strings, appended at the end by sendText.
     */
    public MsgListAdapter<String> messageAdapter;

    @Override
    public void init() {
        titleView.setText("在线客服");
        headerImage.setVisibility(View.GONE);
        chatView.initialize(this);
        messageAdapter = new MsgListAdapter<>();
        chatView.setAdapter(messageAdapter);
        chatView.setMenuClickListener(this::sendText);
        chatView.getSelectAlbumBtn().setOnClickListener(v -> pickImage());
    }

    public boolean sendText(CharSequence input) {
        // Input that is blank after trimming is refused with false and nothing is added; e.g. "  "
        // trims to empty.
        if (input.toString().trim().isEmpty()) return false;
        messageAdapter.addToEnd(input.toString());
        return true;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data or no URI, is dropped for both request codes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == PICK_VIDEO) {
            // The content URI is passed on as a string; any other request code falls through and
            // does nothing.
            VideoPlayerActivity_.createIntentBuilder(this).setVideoPath(data.getData().toString()).start();
        } else if (requestCode == PICK_IMAGE) {
            PreviewImageActivity_.intentBuilder(this).imagePath(data.getData().toString()).start();
        }
    }
}
