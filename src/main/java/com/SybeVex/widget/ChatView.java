/*
 * A chat screen container that wraps a message list, a chat input bar and a refresh layout found
 * among its inflated children. initialize must be called once the layout is inflated and before
 * any setter, because the setters and the touch handler use the views it looks up. It builds the
 * input bar's menu with two custom items: one toggles the bottom menu and one opens a video
 * picker. Lifting a finger over the message list closes that menu and hides the keyboard.
 */
package com.SybeVex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnClickEditTextListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.Menu;
import cn.jiguang.imui.chatinput.menu.MenuManager;
import cn.jiguang.imui.chatinput.menu.view.MenuFeature;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;
import cn.jiguang.imui.chatinput.record.RecordVoiceButton;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.SybeVex.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.ClickUtils2;

public class ChatView extends RelativeLayout {

    public MessageList mMsgListView;
    public ChatInputView mChatInputView;
    public ImageButton mSelectAlbumBtn;
    public RecordVoiceButton mRecordVoiceButton;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by initialize; it launches the video picker and is the target for hiding the keyboard.
     */
    public Activity activity;
    public String moreMenuTag = "more";
    public String videoMenuTag = "myVideo";

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Activity activity) {
        this.activity = activity;

        mMsgListView = (MessageList) findViewById(R.id.msg_list);
        mChatInputView = (ChatInputView) findViewById(R.id.chat_input);
        smartRefreshLayout = findViewById(R.id.refreshLayout);

        mChatInputView.setMenuContainerHeight(819);
        mRecordVoiceButton = mChatInputView.getRecordVoiceButton();
        mSelectAlbumBtn = mChatInputView.getSelectAlbumBtn();

        MenuManager menuMgr = mChatInputView.getMenuManager();
        // Each custom menu is registered under its tag with its own item layout. The same tags
        // place them in the menu below and identify them in the click listener.
        menuMgr.addCustomMenu(moreMenuTag, R.layout.menu_item_add, -1);
        menuMgr.addCustomMenu(videoMenuTag, R.layout.menu_item_video, -1);
        // Voice sits on the left, the more item and emoji on the right, and camera, gallery and
        // the custom video item in the bottom row.
        menuMgr.setMenu(Menu.newBuilder()
                .customize(true)
                .setLeft("voice")
                .setRight(moreMenuTag, "emoji")
                .setBottom("camera", "gallery", videoMenuTag)
                .build());

        // 打开关闭更多制栏
        mChatInputView.setShowBottomMenu(false);

        menuMgr.setCustomMenuClickListener(new CustomMenuEventListener() {
            @Override
            public boolean onMenuItemClick(String menuId, MenuItem menuItem) {
                if (menuId.equals(moreMenuTag)) {
                    // Pressing the more item flips the bottom menu between shown and hidden.
                    if (getChatInputOf(ChatView.this).isShowBottomMenu()) {
                        getChatInputOf(ChatView.this).setShowBottomMenu(false);
                    } else {
                        getChatInputOf(ChatView.this).setShowBottomMenu(true);
                    }
                } else if (menuId.equals(videoMenuTag)) {
                    // Opens a content chooser for any video; the result arrives in the Activity's
                    // onActivityResult with request code 1.
                    final Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(intent, 1);
                }
                // Every custom item reports the click as handled, including ids that match neither
                // tag.
                return true;
            }

            @Override
            public void onMenuFeatureVisibilityChanged(int featureLifeCycle, String menuId, MenuFeature menuFeature) {

            }
        });
    }

    /**
     * These static accessors just read the given view's fields.
     */
    public static String getMoreMenuTag(ChatView chatView) {
        return chatView.moreMenuTag;
    }

    public static ChatInputView getChatInputOf(ChatView chatView) {
        return chatView.mChatInputView;
    }

    public static String getVideoMenuTag(ChatView chatView) {
        return chatView.videoMenuTag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger lift is checked, in raw screen coordinates. A tap or a drag that ends
        // over the message list closes the bottom menu if it is shown, and hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ClickUtils2.isPointInView(mMsgListView, (int) ev.getRawX(), (int) ev.getRawY())) {
                if (mChatInputView.isShowBottomMenu()) {
                    mChatInputView.setShowBottomMenu(false);
                }
                KeyboardUtils.hideSoftInput(activity);
            }
        }
        // The event is still dispatched normally, so the list keeps receiving its touches.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Passes both values to the record-voice button fetched in initialize.
     */
    public void setVoiceFilePath(String fileName,String voiceFilePath) {
        mRecordVoiceButton.setVoiceFilePath(fileName,voiceFilePath);
    }

    public ChatInputView getChatInputView() {
        return mChatInputView;
    }

    public MessageList getMessageListView() {
        return mMsgListView;
    }

    public ImageButton getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * Runs the default click handling, then always reports the click as handled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setAdapter(MsgListAdapter adapter) {
        mMsgListView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mMsgListView.setLayoutManager(layoutManager);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mChatInputView.setMenuClickListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mChatInputView.setOnCameraCallbackListener(listener);
    }

    public void setOnTouchEditTextListener(OnClickEditTextListener listener) {
        mChatInputView.setOnClickEditTextListener(listener);
    }

    /**
     * Touch listeners are attached to the message list, not to this container.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mMsgListView.setOnTouchListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mChatInputView.setRecordVoiceListener(listener);
    }

}
