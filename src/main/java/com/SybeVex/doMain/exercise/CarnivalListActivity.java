/*
 * Shows a paged, searchable list of carnival items from the exercise API, sorted by start time,
 * price or heat. Clicking a sort header switches to that key and flips its direction, and the
 * other two keys go back to neutral. A sort click, the search button or pull-to-refresh restarts
 * at page 1; load-more asks for the next page. Every request sends the search text, sort key,
 * page, a page size of 10 and the sort order. Responses go through resultListener to onResult,
 * then to ResultUtil, and then to showResults, which appends to the shared results list behind the
 * adapter.
 */
package com.SybeVex.doMain.exercise;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CarnivalListParam;
import com.SybeVex.http.result.CarnivalResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.common.NetworkStateHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarnivalListActivity extends BaseActivity {
    /**
     * Lets the anonymous adapter and its click handlers reach the activity, since `this` inside
     * the adapter means the adapter.
     */
    public Activity activity = this;

    /**
     * None of the view fields are assigned in this class; the subclass's onViewChanged fills them
     * before it calls init, which dereferences them straight away.
     */
    public EditText searchInput;

    public ImageView topImage;

    public ImageView dashImage;

    public SmartRefreshLayout refreshLayout;

    public MultiStateView multiStateView;

    public RecyclerView recyclerView;

    public TextView timeText;

    public ImageView timeArrow;

    public TextView priceText;

    public ImageView priceArrow;

    public TextView heatText;

    public ImageView heatArrow;

    /**
     * Built in initView over the same results list, so onRefresh and showResults must not run
     * before initView.
     */
    public CommonAdapter<CarnivalResult> carnivalAdapter;
    /**
     * One-based page number; loadData always asks for pages of 10.
     */
    public int page = 1;
    /**
     * Direction flags for the three sort keys; each sort method clears the other two, so switching
     * keys always starts ascending. Example: time ascending, click price, so price becomes
     * ascending; click time again, and because timeAscending was cleared it is ascending again,
     * not descending.
     */
    public boolean timeAscending;
    public boolean priceAscending;
    public boolean heatAscending;
    /**
     * Sort key sent to the server; the sort methods set it to "startTime", "price" or "hot".
     */
    public String sortType = "startTime";
    // 0 = ascending, 1 = descending
    public int sortOrder = 0;
    /**
     * Holds every page loaded since the last reset; load-more appends to it and never replaces it.
     */
    public List<CarnivalResult> results = new ArrayList<>();

    /**
     * One listener shared by every request's BaseSubscriber; each response, whatever the page,
     * ends in onResult.
     */
    public SubscriberOnNextListener<HttpResult<HttpResult<Data<CarnivalResult>>>> resultListener =
            (result) -> onResult(result);

    /**
     * Pushes the emptied list to the adapter before the reload, so old rows are not shown while
     * the new first page is loading.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        results.clear();
        carnivalAdapter.setData(results);
        loadData();
    }

    /**
     * Only moves the page forward; showResults appends the new page to the rows already held.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        loadData();
    }

    private void onResult(HttpResult<HttpResult<Data<CarnivalResult>>> result) {
        // The response is nested twice. A null at either level leaves the list empty, so
        // renderResult can handle it.
        List<CarnivalResult> list = result.getData() == null || result.getData().getData() == null
                ? new ArrayList<>() : result.getData().getData().getList();
        // showResults is passed to ResultUtil as a callback rather than called here, with the
        // already unwrapped list captured in it.
        ResultUtil.<CarnivalResult>renderResult(activity, refreshLayout, result, list, () -> showResults(list));
    }

    /**
     * The empty state depends on the whole accumulated list, not on this page. Example: 10 rows
     * held and page 2 returns 0 items, so the view stays CONTENT.
     */
    private void showResults(List<CarnivalResult> list) {
        results.addAll(list);
        if (results.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            carnivalAdapter.setData(results);
        }
    }

    /**
     * The first click sorts ascending (sortOrder 0), the next descending (1), and so on while heat
     * stays the active key.
     */
    public final void sortByHeat() {
        // Resets every header first, so the highlight and label set below are the only active
        // ones.
        resetSortViews();
        timeAscending = false;
        priceAscending = false;
        sortType = "hot";
        heatText.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        if (heatAscending) {
            heatAscending = false;
            heatText.setText("热度反序");
            heatArrow.setImageResource(R.mipmap.desc);
            sortOrder = 1;
        } else {
            heatAscending = true;
            heatText.setText("热度正序");
            heatArrow.setImageResource(R.mipmap.asc);
            sortOrder = 0;
        }
        page = 1;
        results.clear();
        loadData();
    }

    /**
     * Same toggle as sortByHeat, for price.
     */
    public final void sortByPrice() {
        resetSortViews();
        timeAscending = false;
        heatAscending = false;
        sortType = "price";
        priceText.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        if (priceAscending) {
            priceAscending = false;
            priceText.setText("价格反序");
            priceArrow.setImageResource(R.mipmap.desc);
            sortOrder = 1;
        } else {
            priceAscending = true;
            priceText.setText("价格正序");
            priceArrow.setImageResource(R.mipmap.asc);
            sortOrder = 0;
        }
        page = 1;
        results.clear();
        loadData();
    }

    /**
     * Same toggle as sortByHeat, for start time; init calls it first, which gives an ascending
     * time sort.
     */
    public final void sortByTime() {
        resetSortViews();
        priceAscending = false;
        heatAscending = false;
        sortType = "startTime";
        timeText.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        if (timeAscending) {
            timeAscending = false;
            timeText.setText("时间反序");
            timeArrow.setImageResource(R.mipmap.desc);
            sortOrder = 1;
        } else {
            timeAscending = true;
            timeText.setText("时间正序");
            timeArrow.setImageResource(R.mipmap.asc);
            sortOrder = 0;
        }
        page = 1;
        results.clear();
        loadData();
    }

    /**
     * Reads the search field on each call, so text typed earlier also applies to later sorts and
     * to load-more.
     */
    public void loadData() {
        String keyword = searchInput.getText().toString();
        CarnivalListParam param = new CarnivalListParam(sortType, keyword, page, 10, sortOrder);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCarnivalBySort(param),
                new BaseSubscriber<>(resultListener, activity));
    }

    /**
     * Dispatches header and toolbar clicks by view id; tv_right reruns the search from page 1.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                page = 1;
                results.clear();
                loadData();
                break;
            case R.id.ll_time:
                sortByTime();
                break;
            case R.id.ll_price:
                sortByPrice();
                break;
            case R.id.ll_heat:
                sortByHeat();
                break;
        }
    }

    public final void resetSortViews() {
        timeText.setText("时间");
        timeText.setTextColor(ColorUtils.getColor(R.color.color70));
        timeArrow.setImageResource(R.mipmap.disorder);

        priceText.setText("价格");
        priceText.setTextColor(ColorUtils.getColor(R.color.color70));
        priceArrow.setImageResource(R.mipmap.disorder);

        heatText.setText("热度");
        heatText.setTextColor(ColorUtils.getColor(R.color.color70));
        heatArrow.setImageResource(R.mipmap.disorder);
    }

    /**
     * initView must come first: sortByTime starts a request whose response goes through
     * showResults to carnivalAdapter.
     */
    public void init() {
        initView();
        sortByTime();
        showLoadingState();
    }

    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorFe3)
                .init();

        topImage.setImageResource(R.mipmap.top_yellow);
        dashImage.setVisibility(View.GONE);
        // Both refresh listeners get the layout as their argument, but the handlers ignore it and
        // use the fields.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        carnivalAdapter = new CommonAdapter<CarnivalResult>(activity, R.layout.item_dress_list, results) {
            @Override
            public void convert(ViewHolder holder, CarnivalResult result) {
                holder.setImageUrl(R.id.riv_dress, result.getImage());
                // Label example: name "A" and price 25 give "A( ¥ 25 )".
                holder.setText(R.id.tv_name, result.getJianianhuaName() + "( ¥ " + result.getPrice() + " )");
                holder.getConvertView().setOnClickListener(view -> openDetail(result, view));
            }

            private void openDetail(CarnivalResult result, View view) {
                // Closes any open detail screen before starting a new one, so tapping several
                // items does not stack detail screens.
                ActivityUtils.finishActivity(CarnivalDetailActivity_.class);
                CarnivalDetailActivity_.builder(activity)
                        .withId(result.getProductId())
                        .withSkuId(result.getSkuId())
                        .withState(result.getState())
                        .withTime(result.getSignStartTime())
                        .start();
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(carnivalAdapter);
    }

    public void showLoadingState() {
        NetworkStateHelper.showErrorIfOffline(activity, multiStateView);
    }
}
