/*
 * Shows a fixed about screen: once the views are bound, init sets the title, gives the background
 * a white color and writes the same version label into both version views. A click on the back
 * view closes the screen.
 */
package com.SybeVex.doMain.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

public class AboutActivity extends BaseActivity{

    public RelativeLayout bgLayout;

    public TextView titleView;
    public TextView versionView1;
    public TextView versionView2;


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

        titleView.setText("关于我们");

        bgLayout.setBackgroundColor(getResources().getColor(R.color.white));

        versionView1.setText("当前版本：1.58.8");
        versionView2.setText("当前版本：1.58.8");
    }
}
