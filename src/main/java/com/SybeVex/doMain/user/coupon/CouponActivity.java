/*
 * Shows the user's coupons as three swipeable tabs, each backed by its own coupon fragment, plus a
 * back button and a button that opens CouponListActivity_. The view fields are assigned before
 * init runs, so initView can use them directly.
 */
package com.SybeVex.doMain.user.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.PagerFragmentAdapter;
import app.ui.coupon.CouponFragmentBinding;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleView;

    public String[] tabTitles = new String[]{"未使用", "已使用", "已过期"};
    public List<Fragment> fragments;
    public PagerFragmentAdapter pagerAdapter;

    /**
     * Branches on the clicked view's id, and any id other than these two is ignored.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_buy) {
            //购物
            CouponListActivity_.intentBuilder(CouponActivity.this)
                    .start();
        }
    }

    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("我的优惠券");
        fragments = new ArrayList<>();
        // Builds one fragment per title, with "type" set to the tab position (0, 1, 2). Tab order
        // and fragment type stay aligned only while titles and fragments are built in this same
        // loop.
        for (int i = 0; i < tabTitles.length; i++)
            fragments.add(CouponFragmentBinding
                    .builder()
                    .arg("type", i)
                    .build());
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
