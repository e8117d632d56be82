/*
 * A search screen that pages through adventure results matching the text in an input box. initView
 * sets up the status bar, the empty-state text and image, pull-to-refresh and load-more handlers,
 * and a list adapter whose rows each hold a nested horizontal tag list. A tap on the right button,
 * a refresh or a load-more calls requestList, which sends the input text with the current page.
 * resultListener then appends the returned rows to items and switches the state view between empty
 * and content. page and items are shared by these paths: a new search resets page to 1 and clears
 * items, while load-more only increments page.
 */
package com.SybeVex.doMain.adventure;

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
import com.SybeVex.http.param.AdventureParam;
import com.SybeVex.http.result.AdventureItemResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.TagResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.common.GsonUtils;
import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    public TextView emptyText;
    public ImageView emptyImage;
    public RecyclerView recyclerView;
    public EditText searchInput;

    public MultiStateView stateView;
    public SmartRefreshLayout refreshLayout;

    public CommonAdapter<AdventureItemResult> adapter;
    public Activity activity = this;

    /**
     * The one-based page number sent with each request; it is reset to 1 for a new search and
     * incremented for load-more.
     */
    public int page = 1;
    public List<AdventureItemResult> items = new ArrayList<>();

    public void onViewClick(View view) {
        int id = view.getId();
        // The back button closes the screen, and the right button starts a fresh search from page
        // 1 with an empty list.
        if (id != R.id.ll_back) {
            if (id == R.id.tv_right) {
                page = 1;
                items.clear();
                requestList();
            }
        } else {
            finish();
        }
    }

    @Override
    public void init() {
        initView();
        checkNetwork();
    }

    public final void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorC9)
                .init();

        emptyImage.setImageResource(R.mipmap.empty_search);
        emptyText.setText("没有找到关键词");

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            items.clear();

            requestList();
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Load-more keeps items as they are, so resultListener appends the next page after the
            // rows already shown.
            page++;

            requestList();
        });

        adapter = new CommonAdapter<AdventureItemResult>(activity, R.layout.item_adventure_list, items) {
            @Override
            public void convert(ViewHolder holder, AdventureItemResult item) {
                holder.setImageUrl(R.id.riv, item.getImage());
                holder.setText(R.id.tv_title, item.getMaoxianjiaName());

                TextView contentView = (TextView) holder.getView(R.id.tv_content);
                TextView priceView = (TextView) holder.getView(R.id.tv_price);

                SpanUtils.with(contentView)
                        .append("这个游戏很神秘没有留下一点信息让我们一起探索真相吧。这个游戏很神秘没有留下一点信息")
                        .setLeadingMargin(ConvertUtils.dp2px(28), 0)
                        .create();

                SpanUtils.with(priceView)
                        .append("¥")
                        .setFontSize(ConvertUtils.dp2px(12))
                        .append(item.getBondMoney())
                        .setFontSize(ConvertUtils.dp2px(14))
                        .create();

                // The row's content field is parsed as a JSON list of tags, and each tag drives
                // one entry in the nested horizontal list.
                ArrayList<TagResult> tags = GsonUtils.parseList(item.getContent(), TagResult.class);
                CommonAdapter<TagResult> tagAdapter = new CommonAdapter<TagResult>(SearchActivity.this.activity, R.layout.item_shape, tags) {
                    @Override
                    public void convert(ViewHolder holder, TagResult item) {
                        // Tags longer than three characters show only their first two characters
                        // plus "...". For example, "abcd" becomes "ab...", while "abc" is shown
                        // unchanged.
                        holder.setText(R.id.tv_tag, item.getTag().length() > 3 ? item.getTag().substring(0, 2) + "..." : item.getTag());
                        holder.setBackgroundColor(R.id.bsv, ColorUtils.string2Int(item.getColor()));
                    }
                };
                holder.setRecyclerView(R.id.rv_shape, new LinearLayoutManager(SearchActivity.this.activity, LinearLayoutManager.HORIZONTAL, false), tagAdapter);

                // Tapping a row opens the detail screen for that row's id.
                holder.getConvertView().setOnClickListener(v -> {
                    AdventureDetailActivity_.intentBuilder(SearchActivity.this.activity)
                            .setId(item.getMaoxianjiaId())
                            .start();
                });
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public final void requestList() {
        // Focus is cleared from the input before its text is read for the query.
        searchInput.clearFocus();
        String searchText = this.searchInput.getText().toString();
        // The search text goes in the second argument. The fourth argument, 10, is the page size.
        AdventureParam param = new AdventureParam("", searchText, page, 10);

        BaseModel.sendRequest(this, BaseServiceUtil.createService(AdventureService.class).getAdventureList(param),
                new BaseSubscriber(this.resultListener, this));
    }

    public SubscriberOnNextListener<HttpResult<Data<AdventureItemResult>>> resultListener = result -> {
        // A response with null data becomes an empty list, so the callback below still gets a list
        // to append.
        List<AdventureItemResult> dataList = result.getData() == null ? new ArrayList<>() : result.getData().getList();

        ResultUtil.renderResult(this, refreshLayout, result, dataList, () ->
        {
            items.addAll(dataList);

            // items holds every page loaded so far, so the empty state appears only when no page
            // has returned rows. For example, if page 2 comes back empty after page 1 had rows,
            // the content view stays.
            if (items.isEmpty()) {
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            } else {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                // The adapter receives the same items list it was built with.
                adapter.setData(items);
            }
        });
    };

    public void checkNetwork() {
        // If the device is offline, the state view shows an error state.
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }
}
