/*
 * Shows one kind of the user's coupons in a refreshable list, the kind taken from the "type"
 * argument. initFragment sets up the list and adapter, checks connectivity, then calls
 * loadCoupons. Its response passes through listListener and onCouponListResult into
 * renderCouponList, which refills the couponList that the adapter draws from. Refresh empties that
 * list before fetching again, while load-more fetches again without emptying it. Each answer
 * replaces the list, so both end showing the latest full response. Tapping a row turns the coupon
 * into a ProductResult and opens the coupon detail screen with it.
 */
package app.ui.coupon;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.user.coupon.CouponDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.LabelResult;
import com.SybeVex.http.result.MyCouponResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.donkingliang.labels.LabelsView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.lifecycle.LifecycleFragment;
import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends LifecycleFragment {
    /**
     * Refresh resets this and load-more raises it, but loadCoupons sends only couponType, so it
     * does not change what is fetched.
     */
    public int pageNum = 1;
    /**
     * Read from the "type" argument in setupList; in convert, 0, 1 and 2 pick the usable, used and
     * expired backgrounds, and any other value sets no background.
     */
    public int couponType;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public RecyclerView recyclerView;

    public ItemAdapter<MyCouponResult> adapter;
    /**
     * The adapter is built over this same instance and convert reads it, so it is changed in
     * place, never reassigned.
     */
    public List<MyCouponResult> couponList = new ArrayList<>();
    /**
     * Three label text colours filled in setupList, cycled by row position like the backgrounds.
     */
    public int[] colors;

    /**
     * Rows take these by position modulo 3: rows 0, 3 and 6 get the first image, and row 4 gets
     * the second.
     */
    public int[] usableBgRes = new int[]{
            R.mipmap.coupon_bg_yellow,
            R.mipmap.coupon_bg_blue,
            R.mipmap.coupon_bg_gray
    };

    public int[] usedBgRes = new int[]{
            R.mipmap.coupon_bg_yellow_used,
            R.mipmap.coupon_bg_blue_used,
            R.mipmap.coupon_bg_gray_used
    };

    public int[] expiredBgRes = new int[]{
            R.mipmap.coupon_bg_yellow_expired,
            R.mipmap.coupon_bg_blue_expired,
            R.mipmap.coupon_bg_gray_expired
    };

    public SubscriberOnNextListener<HttpResult<List<MyCouponResult>>> listListener =
            result -> onCouponListResult(result);

    private void onRefresh(RefreshLayout refreshEvent) {
        // Emptying the list first lets renderCouponList see it empty, so an empty response then
        // shows EMPTY rather than a blank content view.
        pageNum = 1;
        couponList.clear();
        adapter.setData(couponList);
        loadCoupons();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        pageNum++;
        loadCoupons();
    }

    private void onCouponListResult(HttpResult result) {
        // The refresh layout goes along with the response; renderCouponList runs only as the
        // callback handed to ResultUtil.renderResult.
        ResultUtil.renderResult(getActivity(), refreshLayout, result, () -> renderCouponList(result));

    }

    /**
     * EMPTY only when nothing is shown yet and the response is empty; otherwise the response
     * replaces the rows shown.
     */
    private void renderCouponList(HttpResult result) {
        // The data is cast unchecked to a coupon list. With 3 rows shown and an empty response,
        // the else branch runs and gives CONTENT with no rows.
        if (couponList.isEmpty() && ((List<MyCouponResult>) result.getData()).isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            // The answer holds every coupon of the type (the request takes no page).
            couponList.clear();
            couponList.addAll((List<MyCouponResult>) result.getData());
            adapter.setData(couponList);
        }
    }

    /**
     * Maps a coupon onto the product model the detail screen takes. The coupon id becomes the
     * product id, the title fills both name and title, and the keyword string passes through
     * unparsed.
     */
    public ProductResult toProduct(MyCouponResult myCouponResult) {
        ProductResult productResult = new ProductResult();
        productResult.setProductId(myCouponResult.getId());
        productResult.setProductName(myCouponResult.getCouponTitle());
        productResult.setTitle(myCouponResult.getCouponTitle());
        productResult.setPrice(myCouponResult.getCouponPrice());
        // Both times go through TimeUtils.string2Millis with its default pattern, while the brief
        // below keeps the raw strings joined by a separator.
        productResult.setStartTime(TimeUtils.string2Millis(myCouponResult.getCreateTime()));
        productResult.setStopTime(TimeUtils.string2Millis(myCouponResult.getEndTime()));
        productResult.setKeyword(myCouponResult.getKeyword());
        productResult.setProductBrief(myCouponResult.getCreateTime() + "至" + myCouponResult.getEndTime());
        return productResult;
    }

    public void loadCoupons() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class)
                .userCoupon(couponType), new BaseSubscriber(listListener, getActivity()));
    }

    public void initFragment() {
        // setupList must come first, because it reads couponType and creates the adapter, and both
        // are needed once the response renders.
        setupList();
        checkNetwork();
        loadCoupons();
    }

    public void setupList() {
        // Bundle.getInt returns 0 for an absent key, so a fragment built without "type" shows
        // usable coupons.
        couponType = getArguments().getInt("type");

        colors = new int[]{getResources().getColor(R.color.colorF1D),
                getResources().getColor(R.color.color7c),
                getResources().getColor(R.color.colorCac)};

        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        adapter = new ItemAdapter<MyCouponResult>(getActivity(), R.layout.item_coupon, couponList) {

            private void openCouponDetail(MyCouponResult item, View view) {
                ProductResult productResult = toProduct(item);
                CouponDescActivity_.intentBuilder(CouponFragment.this.getActivity()).withResult(productResult).start();
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                if (couponType == 0) {
                    holder.setBackgroundRes(R.id.ll_coupon_bg, usableBgRes[position % 3]);
                } else if (couponType == 1) {
                    holder.setBackgroundRes(R.id.ll_coupon_bg, usedBgRes[position % 3]);
                } else if (couponType == 2) {
                    holder.setBackgroundRes(R.id.ll_coupon_bg, expiredBgRes[position % 3]);
                }

                MyCouponResult item = couponList.get(position);
                // The keyword is parsed as a JSON list of label and count pairs; label "A" with
                // count 2 shows the tag "A x 2".
                List<LabelResult> labelResults = GsonUtils.parseList(item.getKeyword(), LabelResult.class);
                List<String> labelTags = new ArrayList<>();
                for (LabelResult labelResult : labelResults) {
                    labelTags.add(labelResult.getLabel() + " x " + labelResult.getNum());
                }
                LabelsView labelsView = (LabelsView) holder.getView(R.id.lv);
                labelsView.setLabelTextColor(colors[position % 3]);
                labelsView.setLabels(labelTags);

                holder.setText(R.id.tv_title, item.getCouponTitle());
                // tv_invalid and tv_buy are hidden on every bind, so this list never shows them.
                holder.setVisible(R.id.tv_invalid, false);

                String date = "有效期" + item.getCreateTime() + "至" + item.getEndTime();
                // The whole date string, from 0 to its length, is drawn white at 12sp converted to
                // pixels.
                holder.setSpannableText(R.id.tv_price, AppStringUtils.buildSizedColoredText(
                        date, ConvertUtils.sp2px(12), Color.WHITE, 0, date.length()));
                holder.setVisible(R.id.tv_buy, false);
                // Replaced on each bind so that a recycled row opens the coupon it now shows.
                holder.getConvertView().setOnClickListener(view -> openCouponDetail(item, view));
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }
}
