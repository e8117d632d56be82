/*
 * Shows the child categories of one fixed parent category as swipeable tabs, with one list
 * fragment per child. init styles the status bar and makes the search field non-focusable, then
 * requests the shop's category list using the shopId saved in SPUtils. The response passes through
 * handleResult and ResultUtil.renderResult to dispatchClassifies, which picks the parent with id
 * 794 and hands its children to setupTabs. A tap on back closes the screen, and a tap on the
 * search field or the right button opens SearchActivity_ with that same parent id.
 */
package com.SybeVex.doMain.dress;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.PagerFragmentAdapter;
import app.ui.dress.GeneratedDressListFragment;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.search.SearchActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ShopClassResult;
import com.SybeVex.http.service.StoreApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.SybeVex.widget.MyTabLayout;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SPUtils;

import com.gyf.immersionbar.ImmersionBar;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class DressListActivity extends BaseActivity {
    public MyTabLayout tabLayout;
    public ViewPager viewPager;
    public EditText searchInput;
    public PagerFragmentAdapter pagerAdapter;
    /**
     * Pages build up here: setupTabs appends to this list and nothing here clears it, so a second
     * call adds pages after the first set.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void init() {
        initView();
        loadShopClassify();
    }

    public void loadShopClassify() {
        int shopId = SPUtils.getInstance().getInt("shopId");
        StoreApiService apiService = BaseServiceUtil.createService(StoreApiService.class);
        BaseSubscriber<HttpResult<List<ShopClassResult>>> subscriber = new BaseSubscriber<>(shopClassListener, this);
        BaseModel.sendRequest(this, apiService.getShopClassify(1, shopId, 100), subscriber);
    }

    /**
     * Field initializers run during construction, so this listener exists before init can reach
     * loadShopClassify.
     */
    public SubscriberOnNextListener<HttpResult<List<ShopClassResult>>> shopClassListener = httpResult -> handleResult(httpResult);

    private void handleResult(HttpResult<List<ShopClassResult>> listHttpResult) {
        // dispatchClassifies is handed over as a callback rather than called directly, so
        // renderResult decides when it runs.
        ResultUtil.renderResult(this, listHttpResult, () -> dispatchClassifies(listHttpResult));
    }

    private void dispatchClassifies(HttpResult<List<ShopClassResult>> listHttpResult) {
        // Every top-level entry is checked, so if several have id 794, setupTabs runs once for
        // each of them.
        for (ShopClassResult classify : listHttpResult.getData()) {
            if (classify.getClassifyId() == 794) {
                setupTabs(classify.getChilds());
            }
        }
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.et_search:
            case R.id.tv_right:
                SearchActivity_.builder(this).classifyId(794).start();
                break;
        }
    }

    /**
     * List.sort needs API level 24, and the lint suppression covers that call.
     */
    @SuppressLint("NewApi")
    public void setupTabs(List<ShopClassResult> classifies) {
        String[] titles = new String[]{};
        // Sorts the caller's list in place, ascending by getSort; sort values 3, 1, 2 give tabs in
        // the order 1, 2, 3.
        classifies.sort((category, category2) -> Integer.compare(category.getSort(), category2.getSort()));
        for (ShopClassResult category : classifies) {
            FragmentBuilder builder = GeneratedDressListFragment.builder();
            builder.arg("classifyId", category.getClassifyId());
            fragments.add(((GeneratedDressListFragment.DressListFragmentBuilder) builder).build());
            // titles gains one entry per category in the same loop, so title k labels fragment k.
            titles = ArrayUtils.add(titles, category.getClassifyName());
        }
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorFb1)
                .init();
        // A non-focusable EditText takes no keyboard focus, so a tap reaches its click listener
        // and opens search instead.
        searchInput.setFocusable(false);
    }
}
