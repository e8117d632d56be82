/*
 * Hosts the home screen: a pager holding one home fragment, two background images spun in opposite
 * directions, and an avatar that opens the scan screen when tapped. init runs initView, which
 * registers this activity on the default EventBus. From then until onDestroy unregisters it, each
 * StringHolder event reloads the avatar from the event's text. Exiting with the back key takes two
 * presses within two seconds.
 */
package com.SybeVex.doMain.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.scan.ScanActivity_;
import com.SybeVex.widget.PriorityViewPager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.home.HomeFragment;
import app.holder.StringHolder;
import app.common.ImageUtils2;
import app.common.ViewAnimators;
import app.dialog.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Title：MainActivity
 * Desc：主页
 *
 */
public class MainActivity extends BaseActivity {
    public PriorityViewPager viewPager;
    public ImageView iv_bg1;
    public ImageView iv_bg2;
    public RoundedImageView avatar;

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It is zero until
     * then, so the first press compares against zero and shows the hint.
     */
    public long lastBackPressTime;
    public Fragment currentFragment;

    public void onAvatarClick(View v){
        switch (v.getId()){
            case R.id.avatar:
                ScanActivity_.createIntentBuilder(this).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public void initView() {
        // Balanced by the unregister in onDestroy; until then every posted StringHolder reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        ViewAnimators.rotateForward(iv_bg1);
        ViewAnimators.rotateReverse(iv_bg2);
        currentFragment = HomeFragment.newBuilder().build();
        fragments.add(currentFragment);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public synchronized void onEventMainThread(StringHolder event) {
        ImageUtils2.loadImageWithPlaceholder(this,event.getText(),avatar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts; repeats from holding the key go to super.
        // Example: a press at 10000 ms with lastBackPressTime 0 differs by more than 2000, so it
        // toasts and records the time; a second press at 11500 differs by 1500 and exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showLong("再按一次返回键退出");
            } else {
                AppUtils.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
