/*
 * Shows a bare screen whose header text comes from the title field, filled from the "title" extra
 * before the views are bound. The decoration view is hidden, and the back view closes the screen.
 */
package com.SybeVex.doMain.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

public class EmptyActivity extends BaseActivity{

    public String title;

    public TextView titleView;

    public ImageView dashView;

    public void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void init() {
        initView();
    }

    public void initView() {

        titleView.setText(title);
        dashView.setVisibility(View.GONE);
    }
}
