/*
 * Shows a paged, two-column grid of replay items fetched from KnightApiService ten at a time with
 * a fixed type filter. Each cell loads its image from a URL, and tapping a cell opens
 * AttackVideoActivity with that item's knight id. init() builds the list, runs the network check
 * and requests page 1. Refresh clears the list and restarts at page 1, while load-more advances
 * the page. showItems appends each response and switches the MultiStateView between EMPTY and
 * CONTENT.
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
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "赛事回看"的页面
 */
public class ListVideoActivity extends BaseActivity {
    /**
     * Kept as a Context for starting the video screen from click handlers.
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
     * 1-based page number sent with each request.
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
        titleView.setText("赛事回看");
        dashImage.setVisibility(View.GONE);
        //刷新与加载更多
        refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        refreshLayout.setOnLoadMoreListener(event -> onLoadMore(event));

        //配置列表
        adapter = new CommonAdapter<KnightInfoItemResult>(this, R.layout.item_knight_match, items) {
            @Override
            public void convert(ViewHolder viewHolder, KnightInfoItemResult itemData) {
                viewHolder.setImageUrl(R.id.riv, itemData.getImage());
                viewHolder.setText(R.id.tv_title, itemData.getKnightName());
                viewHolder.setText(R.id.tv_content, itemData.getKnightTitle());
                // The listener is set on each bind, so a recycled cell always opens its current
                // item.
                viewHolder.getConvertView().setOnClickListener(view -> onItemClick(itemData, view));
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(KnightInfoItemResult itemData, View view) {
        AttackVideoActivity_.intentBuilder(activity).setKnightId(itemData.getKnightId()).start();
    }

    //检测网络状态
    public void checkNetwork(){
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    //刷新数据
    private void onRefresh(RefreshLayout event) {
        page = 1;
        // The list is emptied before the request. When the reply comes back, showItems sees items
        // as empty, and an empty reply then shows the EMPTY state.
        items.clear();

        requestList();
    }

    //加载更多
    private void onLoadMore(RefreshLayout event) {
        // The page is advanced before the request, so the first load-more asks for page 2.
        page ++;
        requestList();
    }

    //请求数据
    public final void requestList(){
        // Requests this page with ten items per page and a fixed type filter string.
        KnightInfoParam param = new KnightInfoParam(page, 10, "3");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(KnightApiService.class).getKnightsList(param),
                new BaseSubscriber(listListener, this));
    }

    private void onListResult(HttpResult result) {
        // The list is unwrapped from a doubly nested HttpResult, the same way as on the info
        // screen.
        List<KnightInfoItemResult> data = ((HttpResult<Data<KnightInfoItemResult>>)result.getData()).getData().getList();
        ResultUtil.renderResult(this, refreshLayout, result,  data, () -> showItems(data));
    }

    private void showItems(List<KnightInfoItemResult> data){
        // EMPTY is shown only when nothing is loaded and nothing arrived. For example, a refresh
        // that returns zero items shows EMPTY. A load-more that returns zero items while ten are
        // already loaded keeps CONTENT and appends nothing.
        if(items.isEmpty() && data.isEmpty()){
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        }else{
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            items.addAll(data);
            adapter.setData(items);
        }
    }

    public SubscriberOnNextListener<HttpResult<HttpResult<Data<KnightInfoItemResult>>>> listListener = result -> {
        onListResult(result);
    };

    /**
     * Assigned in initView. It is null until initView has run.
     */
    public CommonAdapter<KnightInfoItemResult> adapter;
}
