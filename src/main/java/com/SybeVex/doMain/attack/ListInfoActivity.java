/*
 * Shows a paged, two-column grid of info entries. The first entry is always a fixed local item,
 * and the rest come from KnightApiService ten at a time. init() builds the list, runs the network
 * check and requests page 1. Pull-to-refresh resets the page and the list to the local item alone,
 * while load-more advances the page. Each response is appended through showItems. Tapping index 0
 * opens AttackBlurbActivity, and any other item opens AttackInfoActivity with that item's knight
 * id.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.KnightInfoParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.KnightInfoItemResult;
import com.SybeVex.http.service.KnightApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "了解御击"页面
 */
public class ListInfoActivity extends BaseActivity {
    /**
     * Kept as a Context for the click handlers that start other screens.
     */
    public Activity activity = this;

    //数据列表
    public List<KnightInfoItemResult> items = new ArrayList<>();

    public TextView titleView;

    public ImageView dashImage;

    public SmartRefreshLayout refreshLayout;

    public MultiStateView stateView;

    public RecyclerView recyclerView;

    /**
     * 1-based page number sent with each request. Refresh resets it and load-more advances it.
     */
    public int page = 1;

    public void handleClick(View view){
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void init(){
        initView();
        checkNetwork();
        requestList();
    }

    //初始化视图
    public void initView(){
        titleView.setText("了解御击");
        dashImage.setVisibility(View.GONE);
        //刷新与加载更多
        refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        refreshLayout.setOnLoadMoreListener(event -> onLoadMore(event));

        //初始化列表
        items.add(new KnightInfoItemResult("什么是御击ヾ(≧▽≦*)o", "", "", 8, "御击简介"));

        //配置列表
        adapter = new ItemAdapter<KnightInfoItemResult>(this, R.layout.item_knight_content, items) {
            @Override
            public void convert(ViewHolder viewHolder, int position) {
                KnightInfoItemResult itemData = items.get(position);
                viewHolder.setText(R.id.tv_title, itemData.getKnightName());
                viewHolder.setText(R.id.tv_content, itemData.getKnightTitle());
                // The listener is set on each bind and captures that row's position and data, so a
                // recycled row always acts on its current item.
                viewHolder.getConvertView().setOnClickListener(view -> onItemClick(position, itemData, view));
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(int position, KnightInfoItemResult itemData, View view) {
        // Position 0 is the local entry, so it opens the blurb screen instead of looking up a
        // knight id.
        if(position == 0){
            AttackBlurbActivity_.createIntentBuilder(activity).start();
        }else{
            AttackInfoActivity_.intentBuilder(activity).setKnightId(itemData.getKnightId()).start();
        }
    }

    //检测网络状态
    public void checkNetwork(){
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    //刷新数据
    private void onRefresh(RefreshLayout event) {
        // Refresh starts again from page 1 with only the local entry, and the new server results
        // are appended after it.
        page = 1;
        items.clear();
        //初始化列表
        items.add(new KnightInfoItemResult("什么是御击ヾ(≧▽≦*)o", "", "", 8, "御击简介"));
        adapter.setData(items);
        requestList();
    }

    //加载更多
    private void onLoadMore(RefreshLayout event) {
        // The page is advanced before the request, so after the first load a load-more asks for
        // page 2.
        page ++;
        requestList();
    }

    //请求数据
    public final void requestList(){
        // Requests this page with ten items per page and a fixed type filter string.
        KnightInfoParam param = new KnightInfoParam(page, 10, "0,1");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(KnightApiService.class).getKnightsList(param),
                new BaseSubscriber(listListener, this));
    }

    private void onListResult(HttpResult result) {
        // The response is nested: the outer HttpResult wraps another HttpResult, whose Data
        // carries the list. The list is pulled out before renderResult runs.
        List<KnightInfoItemResult> data = ((HttpResult<Data<KnightInfoItemResult>>)result.getData()).getData().getList();
        // renderResult gets the refresh layout and the extracted list along with the callback, and
        // it decides whether showItems runs.
        ResultUtil.renderResult(this, refreshLayout, result,  data, () -> showItems(data));
    }

    private void showItems(List<KnightInfoItemResult> data){
        // Appends instead of replacing, so pages build up. After a refresh the list restarts from
        // the local entry.
        items.addAll(data);
        adapter.setData(items);
    }

    public SubscriberOnNextListener<HttpResult<HttpResult<Data<KnightInfoItemResult>>>> listListener = result -> {
        onListResult(result);
    };

    /**
     * Assigned in initView. It is null until initView has run.
     */
    public ItemAdapter<KnightInfoItemResult> adapter;
}
