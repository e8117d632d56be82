/*
 * Loads a pull-to-refresh product list one page at a time, using a fixed first argument for every
 * request. loadInitial wires up the list and the refresh callbacks, then asks for page 1 in "up"
 * order. Pull-down and load-more each advance their own page counter and record the direction in
 * orderMode. onScriptsResult reads orderMode to put "up" pages at the front of items or "down"
 * pages at the end, then hands items to the adapter. Tapping a row opens DescActivity with that
 * product attached.
 */
package app.attack.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.web.DescActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.lifecycle.LifecycleFragment;
import app.dialog.adapter.ViewHolder;
import app.dialog.adapter.CommonAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * product list, loaded page by page in both directions
 */
public class ProductListFragment extends LifecycleFragment {
    public CommonAdapter<ProductResult> adapter;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public RecyclerView rv;
    /**
     * These are two separate cursors. upPage starts at 1 because loadInitial fetches page 1, so
     * the first pull-down asks for page 2. downPage starts at 0, so the first load-more asks for
     * page 1 in "down" order.
     */
    public int upPage = 1;
    public int downPage = 0;
    /**
     * Read when a response arrives, so it holds the direction of the request started most
     * recently.
     */
    public String orderMode;
    public List<ProductResult> items = new ArrayList<>();

    private void loadPullDown(RefreshLayout r) {
        upPage++;
        orderMode = "up";
        loadPager(upPage, orderMode);
    }

    private void loadPullUp(RefreshLayout r) {
        downPage++;
        orderMode = "down";
        loadPager(downPage, orderMode);
    }

    public SubscriberOnNextListener<HttpResult<List<ProductResult>>> scriptListener = this::onScriptsResult;

    private void onScriptsResult(HttpResult baseResult) {
        ResultUtil.renderResult(getActivity(), refreshLayout, baseResult, () -> {
            // EMPTY is shown only when nothing is held and nothing came back. An empty later page
            // leaves the content view as it is.
            if (items.isEmpty() && ((List) baseResult.getData()).isEmpty()) {
                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            } else {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (TextUtils.equals(orderMode, "up")) {
                    // An "up" page goes in at index 0 and keeps its own order. For example, items
                    // [a, b] plus page [c, d] becomes [c, d, a, b].
                    items.addAll(0, (Collection<? extends ProductResult>) baseResult.getData());
                } else if (TextUtils.equals(orderMode, "down")) {
                    items.addAll((Collection<? extends ProductResult>) baseResult.getData());
                }
                adapter.setData(items);
            }
        });
    }

    public final void loadPager(int page, String order) {
        // Page and order are passed through unchanged. The response goes to scriptListener.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationListByCate("25", page, order),
                new BaseSubscriber<>(scriptListener, getActivity()));
    }

    public void loadInitial() {
        // initRv must come first, because the response handler uses the adapter it creates.
        initRv();
        showErrorIfOffline();
        orderMode = "up";
        loadPager(upPage, orderMode);
    }

    public void initRv() {
        // Pull-down fetches the next "up" page and load-more fetches the next "down" page. Neither
        // one clears items.
        refreshLayout.setOnRefreshListener(r -> loadPullDown(r));
        refreshLayout.setOnLoadMoreListener(r -> loadPullUp(r));
        adapter = new CommonAdapter<ProductResult>(getActivity(), R.layout.item_script_kill, items) {

            @Override
            public void convert(ViewHolder holder, ProductResult item) {
                holder.setImageUrl(R.id.riv, item.getImage());
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_address, item.getAddress());
                holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getStartTime()) + "至" + TimeUtils.millis2String(item.getStopTime()));
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
                holder.getConvertView().setOnClickListener(v -> {
                    jump(item);
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
    }

    private void jump(ProductResult item) {
        Intent intent = new Intent(getActivity(), DescActivity.class);
        intent.putExtra("url", "https://h5.example/script-detail");
        // The whole product is passed as the "result" extra, along with a fixed product type.
        intent.putExtra("result", item);
        intent.putExtra("productType", "SCRIPT_KILL");
        startActivity(intent);
    }

    public void showErrorIfOffline() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }

}
