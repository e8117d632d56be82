/*
 * Shows a three-page pager: a calendar page tagged left, a list page and a calendar page tagged
 * right, under a fixed title, with a back view that finishes the activity. init runs initView,
 * which also styles the status bar before filling the pager.
 */
package com.SybeVex.doMain.kill;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.widget.PriorityViewPager;

import app.attack.ui.AttackCalendarFragment;
import app.attack.ui.AttackListFragment;
import app.dialog.PagerFragmentAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：ScriptKillActivity
 * Desc：剧本杀
 *
 */
public class ScriptKillActivity extends BaseActivity {

    public TextView tv_title;
    public PriorityViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();

    public void onBackClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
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
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor(R.color.color2A);
        mImmersionBar.init();
        tv_title.setText("剧本杀");
        // The page argument is the only difference between the two calendar fragments, and the
        // order of this list is the page order.
        fragments.add(AttackCalendarFragment.builder().arg("page", "left").build());
        fragments.add(AttackListFragment.builder().build());
        fragments.add(AttackCalendarFragment.builder().arg("page", "right").build());

        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        // Opens on index 1, the list in the middle, with a calendar page on each side.
        viewPager.setCurrentItem(1);
    }
}
