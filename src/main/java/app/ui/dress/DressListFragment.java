/*
 * Shows a paged list of products for one category, loaded from DressApiService, with
 * pull-to-refresh and load-more. start wires the views and adapter, sends the first request and
 * then checks the offline state. Each response goes through handleResult to
 * ResultUtil.renderResult, with showProducts as the callback that appends records to the shared
 * products list and switches the state view. Refresh resets to page 1 and clears the list, while
 * load-more asks for the next page and appends. refreshLayout, stateView and recyclerView must be
 * assigned before start runs.
 */
package app.ui.dress;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.ShopProductsResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.lifecycle.LifecycleFragment;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DressListFragment extends LifecycleFragment {

    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;
    /**
     * 1-based page number sent with each request; refresh sets it back to 1 and each load-more
     * adds one.
     */
    public int page = 1;
    /**
     * Set from the fragment arguments in setupViews and sent as a string, e.g. 7 becomes "7".
     */
    public int classifyId;
    public String keyword;
    public CommonAdapter<ProductResult> adapter;

    /**
     * Given to every BaseSubscriber, so each response for this fragment reaches handleResult.
     */
    public SubscriberOnNextListener<HttpResult<ShopProductsResult>> resultListener = this::handleResult;

    /**
     * Pages accumulate here in the order their responses arrive, and the adapter is handed this
     * same list.
     */
    public List<ProductResult> products = new ArrayList<>();

    /**
     * The page and the list are reset before the request, so the page-1 response replaces the old
     * rows instead of being appended after them.
     */
    private void resetAndLoad(RefreshLayout refreshEvent) {
        page = 1;
        products.clear();
        adapter.setData(products);
        requestProducts();
    }

    /**
     * After pages 1 and 2 have loaded, this asks for page 3, and its records are appended.
     */
    private void loadMore(RefreshLayout refreshEvent) {
        page++;
        requestProducts();
    }

    private void handleResult(HttpResult<ShopProductsResult> result) {
        // An error result may carry no data or page; records is then empty and renderResult
        // shows the error.
        ShopProductsResult data = result.getData();
        List<ProductResult> records = data != null && data.getPage() != null
                ? data.getPage().getList() : new ArrayList<>();
        ResultUtil.renderResult(getActivity(), refreshLayout, result, records,
                () -> showProducts(records));
    }

    /**
     * The empty state shows only when nothing has loaded on any page; a load-more that returns 0
     * records after a non-empty page keeps the content view.
     */
    private void showProducts(List<ProductResult> records) {
        products.addAll(records);
        if(products.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setData(products);
        }
    }

    public void requestProducts() {
        int shopId = SPUtils.getInstance().getInt("shopId");
        // Asks for 15 items per page, using the shop id stored under "shopId" in SPUtils.
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class).getProducts(keyword, classifyId + "", page, 15,shopId),
                new BaseSubscriber<>(resultListener, getActivity())
        );
    }

    /**
     * setupViews must run first because it reads classifyId and creates the adapter that
     * showProducts uses.
     */
    public void start() {
        setupViews();
        requestProducts();
        setupStateView();
    }

    public void setupViews() {

        // getArguments() must be non-null here; a missing key gives 0.
        classifyId = getArguments().getInt("classifyId");

        refreshLayout.setOnRefreshListener(this::resetAndLoad);
        refreshLayout.setOnLoadMoreListener(this::loadMore);
        adapter =  new CommonAdapter<ProductResult>(getActivity(), R.layout.item_dress_list, products) {

            private void openDetail(ProductResult item, View v) {
                DressDescActivity_.intentBuilder(getActivity())
                        .setProductId(item.getProductId())
                        .setSkuId(item.getSkuId())
                        .start();
            }

            @Override
            public void convert(ViewHolder holder, ProductResult item) {
                holder.setImageUrl(R.id.riv_dress, item.getImage());
                // For example, name "Coat" and price 99 show as "Coat( ¥ 99 )".
                holder.setText(R.id.tv_name, item.getProductName() + "( ¥ " + item.getPrice() +  " )");
                // The listener is set again on every bind, so a recycled row opens the item it
                // shows now.
                holder.getConvertView().setOnClickListener(v -> openDetail(item, v));
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        //设置样式
        recyclerView.setLayoutManager(layout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void setupStateView() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), stateView);
    }



}
