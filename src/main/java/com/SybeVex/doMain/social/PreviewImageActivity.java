/*
 * Shows the image at imagePath in imageView and closes when the back icon is tapped; the subclass
 * sets both fields before init runs.
 */
package com.SybeVex.doMain.social;

import android.view.View;
import android.widget.ImageView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

import app.common.ImageUtils2;

public class PreviewImageActivity extends BaseActivity {

    public String imagePath;

    public ImageView imageView;

    public void onBackClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    public void init() {
        initView();
    }

    public void initView() {
        ImageUtils2.loadImageForActivity(this, imagePath, imageView);
    }

}
