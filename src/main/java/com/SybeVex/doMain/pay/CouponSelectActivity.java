/*
 * Lists coupons a page at a time and lets the user pick one. init builds the views and adapter,
 * checks the network and loads page pageNo, and each reply is appended to coupons and rebound to
 * the adapter. Pull-to-refresh resets to page 1 and clears the list, while load-more raises pageNo
 * and appends. Tapping a row stores its position in selectedIndex and redraws, so only that row's
 * checkbox is checked. The confirm button sets result code 1 and closes.
 */
package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.LabelResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.donkingliang.labels.LabelsView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.common.NetworkStateHelper;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectActivity extends BaseActivity {

    public TextView titleText;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;

    public Activity activity;
    public int pageNo = 1;
    public List<ProductResult> coupons = new ArrayList<>();
    public ItemAdapter<ProductResult> couponAdapter;
    /**
     * Filled in initView because resolving colours needs the resources; indexed by position % 3
     * like backgroundColors.
     */
    public int[] textColors;
    /**
     * Holds drawable resource ids, not colours; rows cycle through the three by position.
     */
    public int[] backgroundColors = new int[]{R.mipmap.coupon_bg_yellow, R.mipmap.coupon_bg_blue, R.mipmap.coupon_bg_gray};
    /**
     * Starts at 0, so the first row is drawn checked once data arrives.
     */
    public int selectedIndex;


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                setResult(1);
                finish();
                break;
        }
    }

    public void init() {
        initView();
        checkNetwork();
        loadCoupons();
    }

    public void initView() {
        titleText.setText("选择优惠券");
        textColors = new int[]{getResources().getColor(R.color.colorF1D), getResources().getColor(R.color.color7c), getResources().getColor(R.color.colorCac)};
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore());

        couponAdapter = new ItemAdapter<ProductResult>(CouponSelectActivity.this, R.layout.item_coupon, coupons) {
            @Override
            public void convert(ViewHolder viewHolder, int position) {
                // Row style cycles every three rows; for example position 4 gives 4 % 3 = 1, the
                // blue background and the second text colour.
                viewHolder.setBackgroundRes(R.id.ll_coupon_bg, backgroundColors[position % 3]);
                ProductResult productResult = coupons.get(position);
                // The keyword field is parsed as a JSON list of LabelResult, and each one becomes
                // a tag reading its label, " x " and its count.
                List<LabelResult> labelResults = GsonUtils.parseList(productResult.getKeyword(), LabelResult.class);
                List<String> labels = new ArrayList<>();
                for (LabelResult labelResult : labelResults) {
                    labels.add(labelResult.getLabel() + " x " + labelResult.getNum());
                }

                LabelsView labelsView = (LabelsView) viewHolder.getView(R.id.lv);
                labelsView.setLabelTextColor(textColors[position % 3]);

                labelsView.setLabels(labels);
                viewHolder.setText(R.id.tv_title, productResult.getProductName());
                // The brief's "::" separator is replaced with 至 to form the validity text; a null
                // brief would throw here.
                String validStr = "有效" + productResult.getProductBrief().replace("::", "至");
                viewHolder.setSpannableText(R.id.tv_price, AppStringUtils.buildSizedColoredText(validStr, ConvertUtils.sp2px(12), Color.WHITE, 0, validStr.length()));

                viewHolder.setVisible(R.id.tv_buy, false);
                viewHolder.setVisible(R.id.checkbox, true);
                if (selectedIndex == position) {
                    viewHolder.setChecked(R.id.checkbox, true);
                } else {
                    viewHolder.setChecked(R.id.checkbox, false);
                }

                // The listener captures this bind's position and is replaced on every bind; the
                // full notifyDataSetChanged redraws all checkboxes so only the new selection stays
                // checked.
                viewHolder.getConvertView().setOnClickListener(view -> {
                    selectedIndex = position;
                    notifyDataSetChanged();
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(couponAdapter);
    }

    private void onRefresh() {
        // Clearing before the request means the reply's addAll starts the list again from page 1.
        pageNo = 1;
        coupons.clear();
        couponAdapter.notifyDataSetChanged();
        loadCoupons();
    }

    private void onLoadMore() {
        // pageNo goes up before the request is sent, and the reply is appended after the rows
        // already shown.
        pageNo++;
        loadCoupons();
    }

    /**
     * The combination coupons (combination category 26, as the coupon shop lists them), a page at a
     * time.
     */
    public void loadCoupons() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationListByCate("26", pageNo, "up"),
                new BaseSubscriber<>(couponListener, this));
    }

    public SubscriberOnNextListener<HttpResult<List<ProductResult>>> couponListener = this::onCouponsResult;

    private void onCouponsResult(HttpResult<List<ProductResult>> result) {
        // Appends rather than replaces, so page 1 relies on onRefresh having cleared the list; the
        // state view shows EMPTY only when no page so far has had items.
        ResultUtil.renderResult(this, refreshLayout, result, () -> {
            coupons.addAll(result.getData());
            stateView.setViewState(coupons.isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
            couponAdapter.setData(coupons);
        });
    }

    public void checkNetwork() {
        // In the subclass this runs as a background task rather than on the calling thread.
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }
}
