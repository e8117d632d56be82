/*
 * Shows the user's orders as six swipeable list pages under a tab strip, opening on the page held
 * in currentTab. init is the entry point. It must run after the views and currentTab are assigned,
 * because initView reads both. A back click closes the screen.
 */
package com.SybeVex.doMain.user.order;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.widget.MyTabLayout;

import app.order.list.OrderListFragmentGenerated;
import app.dialog.PagerFragmentAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    public String[] tabTitles = {"全部", "待付款", "待发货", "待收货", "已完成", "已取消"};
    public ViewPager viewPager;
    public MyTabLayout tabLayout;
    public TextView titleText;
    public PagerFragmentAdapter pagerAdapter;
    public List<Fragment> fragments;
    public int currentTab;

    public void init(){
       initView();
    }
    public void initView(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true).statusBarColor(R.color.colorFb1).init();
      titleText.setText("我的订单");
        //初始化数据
        fragments = new ArrayList<>();
        // Builds one page per entry in tabTitles, each given its position as "index", so page and
        // title positions line up.
        for (int i = 0; i < 6; i++) {
            fragments.add(OrderListFragmentGenerated.newBuilder().arg("index",i).build());
        }
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The starting page is chosen after the tab strip is linked, so the highlighted tab
        // follows it. currentTab is 0 unless an extra sets it.
        viewPager.setCurrentItem(currentTab);
    }
    public void onClick(View view) {
        if(view.getId()==R.id.ll_back){
            finish();
        }
    }
}
