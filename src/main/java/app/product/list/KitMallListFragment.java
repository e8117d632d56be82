/*
 * Shows a paged two-column grid of products from DressApiService, with pull-to-refresh and
 * load-more on the SmartRefreshLayout. initAndLoad sets up the adapter and the offline check, then
 * asks for page one after 500 ms. Each reply goes through pageListener to handlePageResult and
 * then showProducts, which appends to the products list the adapter renders. The shared state is
 * page and products: refresh resets both before requesting, while load-more only increments page.
 * Tapping a cell opens the detail screen, and the cart icon sends an add-to-cart request whose
 * success shows a toast and posts a CartChangedEvent.
 */
package app.product.list;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.attack.KitMallDetailActivity_;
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
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
 * The three view fields must be assigned before initAndLoad runs, because setupRecyclerView and
 * setupStateView use them directly.
 */
public class KitMallListFragment extends LifecycleFragment {
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public RecyclerView recyclerView;
    public CommonAdapter<ProductResult> adapter;
    /**
     * Sent both as the last argument of the product query and as the third argument of each
     * CartAddParam, so changing it affects listing and cart requests alike.
     */
    public int categoryId = 105;

    /**
     * 1-based number of the page requested most recently; refresh resets it to 1, and load-more
     * increments it before each request.
     */
    public int page = 1;
    /**
     * Backing list handed to the adapter by reference; items are only appended here, so the grid
     * grows page by page until a refresh clears it.
     */
    public List<ProductResult> products = new ArrayList<>();

    public void initAndLoad() {
        setupRecyclerView();
        setupStateView();

        // The first page is requested with a short delay after the views are set up
        ThreadUtils.runOnUiThreadDelayed(this::requestProducts, 500);
    }

    public void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(event -> reloadFromFirstPage(event));
        refreshLayout.setOnLoadMoreListener(event -> loadNextPage(event));
        // The adapter gets the same products instance, so clearing or appending to products
        // changes what the grid shows once it is notified.
        adapter = new CommonAdapter<ProductResult>(getActivity(), R.layout.item_kit_mall_list, products) {
            @Override
            public void convert(ViewHolder holder, ProductResult data) {
                holder.setImageUrl(R.id.riv, data.getImage());

                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvPrice = holder.getView(R.id.tv_price);

                // Name line reads type, a separator, then name; setForegroundColor styles only the
                // span appended just before it, the product name.
                SpanUtils.with(tvName)
                        .append(data.getProductType())
                        .append(" | ")
                        .append(data.getProductName())
                        .setForegroundColor(ColorUtils.getColor(R.color.color49))
                        .create();

                // Price line: a small currency sign, the large current price, a 5 dp gap, then the
                // original price in small grey strikethrough. Each style call applies to the span
                // appended just before it.
                SpanUtils.with(tvPrice)
                        .append("¥")
                        .setFontSize(ConvertUtils.dp2px(12))
                        .append(data.getPrice())
                        .setFontSize(ConvertUtils.dp2px(16))
                        .appendSpace(ConvertUtils.dp2px(5))
                        .append("¥" + data.getOriginalPrice())
                        .setFontSize(ConvertUtils.dp2px(12))
                        .setForegroundColor(ColorUtils.getColor(R.color.colorC9))
                        .setStrikethrough()
                        .create();

                // Only the first gift in getLcg is shown, as its name followed by its count, and
                // an empty list hides the row. Visibility is set in both branches because cells
                // are recycled.
                if (data.getLcg().isEmpty()) {
                    holder.setVisible(R.id.tv_compose_name, false);
                } else {
                    holder.setVisible(R.id.tv_compose_name, true);
                    holder.setText(R.id.tv_compose_name, "赠  |  " + data.getLcg().get(0).getGiftsName() + data.getLcg().get(0).getGiftsNumber() + "个");
                }

                // Listeners are rebound on every bind so a recycled cell always acts on its
                // current item.
                holder.getConvertView().setOnClickListener(v -> openDetail(data, v));
                holder.setOnClickListener(R.id.iv_add_cart, v -> onAddCartClick(data, v));
            }

            private void openDetail(ProductResult data, View v) {
                KitMallDetailActivity_.intent(KitMallListFragment.this.getActivity())
                        .withProductId(data.getProductId())
                        .withSkuId(data.getSkuId())
                        .start();
            }

            private void onAddCartClick(ProductResult data, View v) {
                addToCart(data);
            }
        };
        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The generated subclass overrides this to run on BackgroundExecutor, so code added here runs
     * off the main thread there.
     */
    public void setupStateView() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }

    /**
     * Passed to BaseSubscriber in requestProducts; routes each page reply to handlePageResult.
     */
    public SubscriberOnNextListener<HttpResult<ShopProductsResult>> pageListener = result -> handlePageResult(result);

    /**
     * Builds the cart request from a fixed first argument of 1, the SKU id converted with
     * AppStringUtils.toInt, categoryId and the product id; the reply goes to cartListener.
     */
    public void addToCart(ProductResult data) {
        CartAddParam param = new CartAddParam(
                1, AppStringUtils.toInt(data.getSkuId()), categoryId, data.getProductId()
        );
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).addCart(param),
                new BaseSubscriber(cartListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult> cartListener = result -> handleAddCartResult(result);

    /**
     * Resets paging before the request so the reply lands in an empty list; notifyDataSetChanged
     * clears the grid at once instead of leaving stale cells until the reply arrives.
     */
    private void reloadFromFirstPage(RefreshLayout event) {
        page = 1;
        products.clear();
        adapter.notifyDataSetChanged();

        requestProducts();
    }

    /**
     * Advances before requesting; e.g. after pages 1 and 2 have loaded, load-more asks for page 3
     * and its items are appended after the existing ones.
     */
    private void loadNextPage(RefreshLayout event) {
        page++;

        requestProducts();
    }

    /**
     * Reads page and categoryId at call time, so callers must update page first; passes the
     * current page and a fixed 10, and the reply goes to pageListener.
     */
    public final void requestProducts() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class).getProducts(
                        "", "857", page, 10, categoryId
                ),
                new BaseSubscriber(pageListener, getActivity()));
    }

    private void handlePageResult(HttpResult<ShopProductsResult> result) {
        // A reply without data or page is handed to renderResult with an empty list.
        List<ProductResult> list = result.getData() == null || result.getData().getPage() == null
                ? new ArrayList<>() : result.getData().getPage().getList();
        // renderResult gets the refresh layout, the reply and the list, and showProducts runs as
        // its callback on that same captured list.
        ResultUtil.renderResult(getActivity(), refreshLayout, result, list, () ->
                showProducts(list));
    }

    /**
     * On success shows a toast saying the item was added to the cart and posts CartChangedEvent on
     * the default EventBus for other subscribers.
     */
    private void handleAddCartResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> {
            ToastUtils.showShort("已加入购物车");

            EventBus.getDefault().post(new CartChangedEvent());
        });
    }

    /**
     * Appends instead of replacing, so a refresh depends on reloadFromFirstPage having cleared
     * products. EMPTY shows only when nothing has loaded at all; e.g. an empty page 3 after two
     * full pages leaves the grid in CONTENT.
     */
    private void showProducts(List<ProductResult> list) {
        products.addAll(list);
        if (products.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setData(products);
        }
    }
}
