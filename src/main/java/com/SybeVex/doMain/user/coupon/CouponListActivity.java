/*
 * Lists combination coupon products from a paged request, with pull to refresh and load more, and
 * each row can open the purchase or detail screen with its product. init builds the views, shows
 * the offline state if needed, then requests the current page. Each response is appended to
 * products, which backs the adapter, and the empty or content state follows the running total.
 * refresh resets page and clears the list before reloading, while loadMore only advances page.
 */
package com.SybeVex.doMain.user.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.common.NetworkStateHelper;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.SybeVex.http.result.LabelResult;
import com.SybeVex.http.result.ProductResult;
import com.blankj.utilcode.util.ConvertUtils;
import com.donkingliang.labels.LabelsView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity {

    public TextView titleView;
    public ImageView dashView;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;

    /**
     * Only the ll_back id is handled; other views do nothing here.
     */
    public void onBackClick(View view) {
        if (view.getId() == R.id.ll_back) finish();
    }

    /**
     * Captured so the adapter's click handlers start screens from this activity.
     */
    public Activity activity = CouponListActivity.this;
    /**
     * Page number sent with each request. It starts at 1, is reset to 1 by refresh, and is raised
     * by loadMore.
     */
    public int page = 1;
    public List<ProductResult> products = new ArrayList<>();
    public ItemAdapter<ProductResult> productAdapter;
    /**
     * Row backgrounds cycled by position. labelColors is indexed the same way, so both arrays must
     * have the same length.
     */
    public int[] backgrounds = new int[]{
            R.mipmap.coupon_bg_yellow,
            R.mipmap.coupon_bg_blue,
            R.mipmap.coupon_bg_gray
    };
    /**
     * Filled in initView rather than in a field initializer, because resources are only reachable
     * once the activity is attached to its context.
     */
    public int[] labelColors;

    public void init() {
        initView();
        checkNetwork();
        loadData();
    }

    public void initView() {
        titleView.setText("购买组合券");
        dashView.setVisibility(View.GONE);
        labelColors = new int[]{
                getResources().getColor(R.color.colorF1D),
                getResources().getColor(R.color.color7c),
                getResources().getColor(R.color.colorCac)
        };
        refreshLayout.setOnRefreshListener((layout) -> refresh(layout));
        refreshLayout.setOnLoadMoreListener((layout) -> loadMore(layout));

        productAdapter = new ItemAdapter<ProductResult>(this, R.layout.item_coupon, products) {
            @Override
            public void convert(ViewHolder holder, int layoutIndex) {
                // Takes the position modulo 3: rows 0, 1 and 2 get yellow, blue and gray, and row
                // 3 starts again at yellow. The same index picks the text colors.
                int index = layoutIndex % backgrounds.length;
                holder.setBackgroundRes(R.id.ll_coupon_bg, backgrounds[index]);

                ProductResult product = products.get(layoutIndex);
                // keyword is parsed on every bind. Each entry becomes text such as "A x 2" for
                // label A with count 2.
                List<LabelResult> arrays = GsonUtils.parseList(product.getKeyword(), LabelResult.class);
                List<String> labels = new ArrayList<>();
                for (LabelResult label : arrays) {
                    labels.add(label.getLabel() + " x " + label.getNum());
                }

                LabelsView labelsView = (LabelsView) holder.getView(R.id.lv);
                labelsView.setLabelTextColor(labelColors[index]);
                labelsView.setLabels(labels);

                holder.setText(R.id.tv_title, product.getProductName());
                holder.setSpannableText(R.id.tv_price, AppStringUtils.buildSizedColoredText("¥" + product.getPrice(),
                        ConvertUtils.sp2px(12), -1, 0, 1));

                holder.setTextColor(R.id.tv_buy, labelColors[index]);
                // The buy button and the whole row start different screens with the same product.
                holder.setOnClickListener(R.id.tv_buy, (view) -> buy(product, view));
                holder.getConvertView().setOnClickListener((view) -> showDetail(product, view));
            }

            private void buy(ProductResult product, View view) {
                //购买某个物料
                CouponBuyActivity_.intentBuilder(activity)
                        .withResult(product)
                        .start();
            }

            private void showDetail(ProductResult product, View view) {
                //查看某项详情
                CouponDescActivity_.intentBuilder(activity)
                        .withResult(product)
                        .start();
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(productAdapter);
    }

    /**
     * The combination coupons (combination category 26), a page at a time in the screen's order.
     */
    public void loadData() {
        // Sends the current page with "26" and "up" as they stand. The response reaches
        // couponListener through a BaseSubscriber tied to this activity.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationListByCate("26", page, "up"),
                new BaseSubscriber<>(couponListener, this));
    }

    /**
     * Assigned when the object is constructed, so it exists before init makes the first loadData
     * call.
     */
    public SubscriberOnNextListener<HttpResult<List<ProductResult>>> couponListener = this::onCouponsResult;

    private void onCouponsResult(HttpResult<List<ProductResult>> result) {
        // The callback appends rather than replaces, so refresh must clear products first. EMPTY
        // is chosen only when no page so far has produced any product.
        ResultUtil.renderResult(this, refreshLayout, result, () -> {
            products.addAll(result.getData());
            stateView.setViewState(products.isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
            // Passes the same list the adapter was built with.
            productAdapter.setData(products);
        });
    }

    public void checkNetwork() {
        // Runs before loadData, and the request is still sent when offline.
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    private void refresh(RefreshLayout layout) {
        // Resets to the first page, clears the list and notifies the adapter so old rows disappear
        // before the new page arrives. Without the clear, page 1 would be appended after the stale
        // rows.
        page = 1;
        products.clear();
        productAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadMore(RefreshLayout layout) {
        // The page is advanced before the request, for example from 1 to 2, and that response is
        // appended after the existing rows.
        page++;
        loadData();
    }
}
