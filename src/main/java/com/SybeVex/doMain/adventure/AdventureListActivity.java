/*
 * Shows a search field above a tab control and a ViewPager of three AdventureFragment pages, built
 * with classifyId 800, 861 and 862 in tab order. Tab picks move the pager and page swipes move the
 * tab selection, both through the shared tabTitles array, so titles and fragments must stay in the
 * same order. init() needs the view fields assigned first and opens on the tab at index position.
 */
package com.SybeVex.doMain.adventure;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.PagerFragmentAdapter;
import app.adventure.AdventureFragment;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.LogUtils;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import com.gyf.immersionbar.ImmersionBar;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class AdventureListActivity extends BaseActivity {

    public EditText searchEdit;
    public TabControlView tabControl;
    public ViewPager viewPager;
    public int position;

    public List<Fragment> fragments = new ArrayList<>();
    public PagerFragmentAdapter adapter;
    /**
     * Index i here matches fragments.get(i). Lookups compare whole strings, spaces included.
     */
    public String[] tabTitles = ArrayUtils.newArray(new String[]{"互动沉浸", "逻辑益智", "  剧本杀  "});

    /**
     * The search field and the right button both open search; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
            case R.id.tv_right:
                SearchActivity_.createIntentBuilder(this).start();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public final void bindListeners() {
        tabControl.setOnTabSelectionChangedListener(this::selectTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int adapterPosition) {
                // A page index maps straight to a title; for example, page 2 selects the third
                // title.
                tabControl.setSelection(tabTitles[adapterPosition]);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void init() {
        initView();
        bindListeners();
        // initView must come first so the adapter exists before setCurrentItem. position must lie
        // in 0 to 2, or the array access throws.
        tabControl.setSelection(tabTitles[position]);
        viewPager.setCurrentItem(position, true);
    }

    private void selectTab(String title, String label) {
        // setItems gets tabTitles for both labels and values, so the string here is a title. For
        // example, the second title gives index 1, the page built with classifyId 861.
        int index = ArrayUtils.indexOf(tabTitles, title);
        viewPager.setCurrentItem(index, true);
    }

    public void initView() {

        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorC9);
        statusBar.init();

        // Unfocusable, so a tap fires the click handler that opens search instead of starting an
        // edit.
        searchEdit.setFocusable(false);
        // A failure here is only logged, and the pager is still built.
        try {
            tabControl.setItems(tabTitles, tabTitles);
        } catch (Exception e) {
            LogUtils.eTag("错误", e.getMessage());
        }

        FragmentBuilder firstBuilder = AdventureFragment.builder();
        firstBuilder.arg("classifyId", 800);
        fragments.add(((AdventureFragment.AdventureFragmentBuilder) firstBuilder).build());
        FragmentBuilder secondBuilder = AdventureFragment.builder();
        secondBuilder.arg("classifyId", 861);
        fragments.add(((AdventureFragment.AdventureFragmentBuilder) secondBuilder).build());
        FragmentBuilder thirdBuilder = AdventureFragment.builder();
        thirdBuilder.arg("classifyId", 862);
        fragments.add(((AdventureFragment.AdventureFragmentBuilder) thirdBuilder).build());

        adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
    }
}
