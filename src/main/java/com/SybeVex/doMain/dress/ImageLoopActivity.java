/*
 * Shows a full-screen, swipeable set of images taken from a bracketed, comma-separated URL string,
 * with a current/total counter. Tapping an image closes the screen and posts the tapped page's
 * 1-based number on the default EventBus.
 */
package com.SybeVex.doMain.dress;

import android.widget.TextView;

import app.banner.PhotoBannerAdapter;
import app.holder.IntHolder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.blankj.utilcode.util.ArrayUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ImageLoopActivity extends BaseActivity {
    public Banner banner;
    public TextView pageNumText;
    public String imgUrls;
    public int currentPosition;

    @Override
    public void init() {
        initView();
    }

    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.black)
                .init();
        // currentPosition is 1-based, and 0 (its value when no extra was given) becomes the first
        // image.
        if (currentPosition == 0) {
            currentPosition = 1;
        }
        // Removes every bracket and splits on commas, so "[a,b]" gives a and b; spaces after the
        // commas stay in the URLs, and imgUrls must not be null here.
        imgUrls = imgUrls.replace("[", "").replace("]", "");
        List<String> urls = ArrayUtils.asList(imgUrls.split(","));
        pageNumText.setText(currentPosition + "/" + urls.size());
        banner.setAdapter(new PhotoBannerAdapter(urls, this))
                .addBannerLifecycleObserver(this);
        // The same 1-based value is the banner's item index; with currentPosition 2 and three
        // URLs, the counter reads 2/3.
        banner.setCurrentItem(currentPosition, false);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is 0-based, hence the +1 in the counter.
                pageNumText.setText(i + 1 + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setOnBannerListener((object, position) -> {
            finish();
            // Posts the 1-based position after finish, so tapping the first image posts 1.
            EventBus.getDefault().post(new IntHolder(position + 1));
            overridePendingTransition(0, R.anim.scale_out);
        });
    }

}
