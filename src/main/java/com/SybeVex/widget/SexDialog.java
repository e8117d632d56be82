/*
 * Builds a bottom-anchored, full-width dialog from the dialog_sex layout for choosing a sex; the
 * constructor applies the style and layout, then initViews looks up the option views and shapes
 * the window.
 */
package com.SybeVex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.SybeVex.R;

/**
 * 描述：选择性别Dialog
 */

public class SexDialog extends Dialog {
    public TextView manTextView, womanTextView, cancelTextView;

    public SexDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        setContentView(R.layout.dialog_sex);
        // This must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        manTextView = findViewById(R.id.tv_man);
        womanTextView = findViewById(R.id.tv_woman);
        cancelTextView = findViewById(R.id.cancle);
        // Only cancel gets a listener here; the two option views are public and have none in this
        // class.
        cancelTextView.setOnClickListener(this::onCancelClick);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.menu_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 取消点击
     * @param view 点击的视图
     */
    private void onCancelClick(View view) {
        dismiss();
    }
}
