/*
 * Shows a paged single-column list of products from DressApiService's getKnightList, with
 * pull-to-refresh and load-more. initAndLoad sets up the adapter and the offline check, then
 * requests page one at once. Replies pass through pageListener to handlePageResult and
 * showProducts, which append to the knights list the adapter renders. Refresh resets page and
 * knights before requesting, while load-more only increments page. The card button opens the
 * detail screen, and the cart icon sends an add-to-cart request whose success shows a toast and
 * posts a CartChangedEvent.
 */
package app.product.list;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.attack.BaogeDetailActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.ShopProductsResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.ButtonView;

import app.lifecycle.LifecycleFragment;
import app.holder.CartChangedEvent;
import app.common.NetworkStateHelper;
import app.common.AppStringUtils;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields must be assigned before initAndLoad, since setup and reply handling use them
 * directly.
 */
public class KnightBaogeListFragment extends LifecycleFragment {
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public RecyclerView recyclerView;
    public CommonAdapter<ProductResult> adapter;

    /**
     * 1-based number of the page requested most recently; reset to 1 on refresh and incremented
     * before each load-more.
     */
    public int page = 1;
    /**
     * Shared with the adapter by reference; only appended to, and cleared only on refresh.
     */
    public List<ProductResult> knights = new ArrayList<>();

    /**
     * The first page is requested right after setup, with no delay.
     */
    public void initAndLoad() {
        setupRecyclerView();
        setupStateView();

        requestProducts();
    }

    public void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(event -> reloadFromFirstPage(event));
        refreshLayout.setOnLoadMoreListener(event -> loadNextPage(event));
        adapter = new CommonAdapter<ProductResult>(getActivity(), R.layout.item_knight_baoge_list, knights) {
            @Override
            public void convert(ViewHolder holder, ProductResult data) {
                ButtonView buttonView = holder.getView(R.id.bv);
                // The item's card color string is parsed with ColorUtils.string2Int and used as
                // the button fill.
                buttonView.setSolidColor(ColorUtils.string2Int(data.getCardColor()));

                holder.setText(R.id.tv_name, data.getProductName());
                holder.setText(R.id.tv_price, data.getPrice());
                // Original price and class count share one bracketed line; the gift line uses
                // getComposeName as it comes.
                holder.setText(R.id.tv_original_price, "（价值" + data.getOriginalPrice() + "  |  御击课程" + data.getClassCount() + "课时）");
                holder.setText(R.id.tv_compose_name, "赠  |  " + data.getComposeName());

                // Only the card button opens details, not the whole row; listeners are rebound on
                // each bind so recycled rows act on their current item.
                holder.setOnClickListener(R.id.bv, v -> openDetail(data, v));
                holder.setOnClickListener(R.id.iv_add_cart, v -> onAddCartClick(data, v));
            }

            private void openDetail(ProductResult data, View v) {
                BaogeDetailActivity_.intentBuilder(KnightBaogeListFragment.this.getActivity())
                        .withId(data.getProductId())
                        .withSkuId(data.getSkuId())
                        .start();
            }

            private void onAddCartClick(ProductResult data, View v) {
                addToCart(data);
            }
        };
        // One item per row in a vertical list.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void setupStateView() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }

    public SubscriberOnNextListener<HttpResult<ShopProductsResult>> pageListener = result -> handlePageResult(result);

    /**
     * Sends a fixed first argument of 1, the SKU id converted with AppStringUtils.toInt, a fixed
     * 105 and the product id; the reply goes to cartListener.
     */
    public void addToCart(ProductResult data) {
        CartAddParam param = new CartAddParam(
                1, AppStringUtils.toInt(data.getSkuId()), 105, data.getProductId()
        );
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).addCart(param),
                new BaseSubscriber(cartListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult> cartListener = result -> handleAddCartResult(result);

    /**
     * Resets paging and empties the list, notifying the adapter so old rows disappear before the
     * reply appends page 1.
     */
    private void reloadFromFirstPage(RefreshLayout event) {
        page = 1;
        knights.clear();
        adapter.notifyDataSetChanged();

        requestProducts();
    }

    /**
     * Increments before requesting; e.g. with pages 1 and 2 loaded, load-more requests page 3 and
     * its rows are added below.
     */
    private void loadNextPage(RefreshLayout event) {
        page++;

        requestProducts();
    }

    /**
     * Reads page at call time, so callers must set it first; passes the current page and a fixed
     * 10, and the reply goes to pageListener.
     */
    public final void requestProducts() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class).getKnightList(
                        "", "856", page, 10
                ),
                new BaseSubscriber(pageListener, getActivity()));
    }

    private void handlePageResult(HttpResult<ShopProductsResult> result) {
        // getData() and getPage() may be null on an error result, so an empty list is used then.
        ShopProductsResult data = result.getData();
        List<ProductResult> list = data != null && data.getPage() != null
                ? data.getPage().getList() : new ArrayList<>();
        // showProducts runs as renderResult's callback on the same captured list.
        ResultUtil.renderResult(getActivity(), refreshLayout, result, list, () ->
                showProducts(list));
    }

    /**
     * On success shows a toast saying the item was added to the cart and posts CartChangedEvent on
     * the default EventBus.
     */
    private void handleAddCartResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> {
            ToastUtils.showShort("已加入购物车");

            EventBus.getDefault().post(new CartChangedEvent());
        });
    }

    /**
     * Appends, so a refresh relies on reloadFromFirstPage clearing knights first. EMPTY shows only
     * when no page has delivered any item; an empty later page keeps existing rows in CONTENT.
     */
    private void showProducts(List<ProductResult> list) {
        knights.addAll(list);
        if (knights.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setData(knights);
        }
    }
}
