/*
 * Shows the favourites screen as a tabbed pager: for each entry in tabTitles it builds one
 * CollectFragmentBinding page whose "index" argument is that tab's position. A
 * PagerFragmentAdapter serves the pages and titles to the pager, and setupWithViewPager links the
 * TabLayout to it.
 */
package com.SybeVex.doMain.user;

import org.androidannotations.api.builder.FragmentBuilder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import app.ui.favorite.CollectFragmentBinding;
import app.dialog.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites screen; one CollectFragmentBinding page per tab title.
 */
public class CollectActivity extends BaseActivity {

    public TabLayout tabLayout;

    public NoScrollViewPager viewPager;

    public TextView titleText;


    public List<Fragment> fragments;
    /**
     * Drives both the page count and the tab labels; there is one tab, "全部" (all), so one page at
     * index 0.
     */
    public String[] tabTitles = {"全部"};

    public PagerFragmentAdapter pagerAdapter;

    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }


    public void init() {
        initView();
    }

    public void initView() {
        titleText.setText("我的种草");
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            FragmentBuilder<?, ?> builder = CollectFragmentBinding.builder();
            // The tab position is passed as the "index" argument so each page knows which tab it
            // serves.
            builder.arg("index", i);
            // The builder is cast to the concrete CollectFragmentBuilder to reach build().
            fragments.add(((CollectFragmentBinding.CollectFragmentBuilder) builder).build());
        }

        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Linking after setAdapter lets the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }


}
