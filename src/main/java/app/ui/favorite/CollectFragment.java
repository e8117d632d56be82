/*
 * Shows the user's collected items as a paged, pull-to-refresh list whose rows swipe open to
 * cancel. loadCollectList asks for page pageNum with 10 items per page. The answer passes through
 * collectListener into renderCollectList, which clears collectList on page 1 and appends later
 * pages. A cancel tap stores the row in selectedItem and sends deleteCollect, and a successful
 * answer through deleteListener removes that row locally. Each bind sends the row's tap to one of
 * four detail screens chosen by its category hierarchy. onResume triggers a refresh, so the list
 * reloads from page 1 whenever the fragment returns.
 */
package app.ui.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.attack.BaogeDetailActivity_;
import com.SybeVex.doMain.attack.KitMallDetailActivity_;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.exercise.CarnivalDetailActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CollectCancelParam;
import com.SybeVex.http.result.CollectResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.lifecycle.LifecycleFragment;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends LifecycleFragment {
    /**
     * Page number starting at 1; refresh resets it, load-more raises it, and loadCollectList sends
     * it.
     */
    public int pageNum = 1;
    /**
     * Read from the "index" argument, and 0 when the key or the whole arguments bundle is absent.
     */
    public int tabIndex;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiStateView multiStateView;

    /**
     * Empty-state views, given a collect-specific image and text in setupViews.
     */
    public ImageView emptyImage;
    public TextView emptyText;

    public CommonAdapter<CollectResult> adapter;
    /**
     * The adapter is built over this instance, so it is changed in place and then pushed with
     * setData.
     */
    public List<CollectResult> collectList = new ArrayList<>();

    public SubscriberOnNextListener<HttpResult<Data<CollectResult>>> collectListener =
            result -> onCollectListResult(result);

    public SubscriberOnNextListener<HttpResult> deleteListener =
            result -> onDeleteResult(result);

    private void onRefresh(RefreshLayout refreshEvent) {
        pageNum = 1;
        collectList.clear();
        // Notifying right after clearing drops the old rows from the screen while page 1 is
        // fetched.
        adapter.notifyDataSetChanged();
        loadCollectList();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        pageNum++;
        loadCollectList();
    }

    private void onCollectListResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), refreshLayout, result, () -> renderCollectList(result));
    }

    private void onDeleteResult(HttpResult result) {
        // Unlike the list response, no refresh layout is passed; removeSelectedItem runs only as
        // the callback ResultUtil.renderResult is given.
        ResultUtil.renderResult(getActivity(), result, () -> removeSelectedItem());
    }

    private void renderCollectList(HttpResult result) {
        // Clearing on page 1 also covers a refresh or resume, so reloading never doubles the rows.
        if (pageNum == 1) {
            collectList.clear();
        }
        // If page 3 returns nothing while 20 rows are shown, CONTENT stays and nothing is added.
        if (collectList.isEmpty() &&
                ((Data<CollectResult>) result.getData()).getList().isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            // Later pages append to page 1, so pages accumulate: after pages 1 and 2 of 10 items
            // each the adapter holds 20.
            collectList.addAll(((Data<CollectResult>) result.getData()).getList());
            adapter.setData(collectList);
        }
    }

    /**
     * Written by a cancel tap just before its delete request and read when an answer arrives; it
     * holds only the latest tap's item.
     */
    public CollectResult selectedItem;

    private void removeSelectedItem() {
        // List.remove(Object) drops the first element equal to selectedItem and leaves the list
        // unchanged if none matches.
        collectList.remove(selectedItem);
        adapter.setData(collectList);
    }

    public void deleteCollect(String collectId) {
        // The single id is wrapped in a one-element array for the cancel parameter.
        BaseModel.sendRequest(this, BaseServiceUtil
                        .createService(UserApiService.class)
                        .delCollect(new CollectCancelParam(new String[]{collectId})),
                new BaseSubscriber(deleteListener, getActivity()));
    }

    public void loadCollectList() {
        BaseModel.sendRequest(this, BaseServiceUtil
                        .createService(UserApiService.class)
                        .getCollectList(pageNum, 10),
                new BaseSubscriber(collectListener, getActivity()));
    }

    public void hideExtraFields(ViewHolder holder) {
        // Resets the optional views on each bind so a recycled row drops the previous item's
        // state; convert then re-shows the brand name and off-shelf mark where they apply.
        holder.setVisible(R.id.ll_brand_name, false);
        holder.setVisible(R.id.ll_address, false);
        holder.setVisible(R.id.ll_create_time, false);
        holder.setVisible(R.id.iv_off_shelf, false);
    }

    public void initView() {
        // setupViews must run first, because it creates the adapter that renderCollectList pushes
        // data into.
        setupViews();
        checkNetwork();
        loadCollectList();
    }


    public void setupViews() {
        emptyImage.setImageResource(R.mipmap.empty_collect);
        emptyText.setText("您还没有种草");
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index", 0);
        }
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        adapter = new CommonAdapter<CollectResult>(getActivity(), R.layout.item_collect, collectList) {

            private void cancelCollect(SwipeRevealLayout swipe, CollectResult item, View view) {
                // The swipe closes with animation, but the row stays in the list until the delete
                // answer succeeds.
                swipe.close(true);
                selectedItem = item;
                deleteCollect(item.getCollectId());
            }

            private void openDressDetail(CollectResult item, View view) {
                DressDescActivity_.intentBuilder(CollectFragment.this.getActivity())
                        .setProductId(item.getProductId()).setSkuId(item.getSkuId()).start();
            }

            private void openBaogeDetail(CollectResult item, View view) {
                BaogeDetailActivity_.intentBuilder(CollectFragment.this.getActivity())
                        .withId(item.getProductId()).withSkuId(item.getSkuId()).start();
            }

            private void openKitMallDetail(CollectResult item, View view) {
                KitMallDetailActivity_.intent(CollectFragment.this.getActivity())
                        .withProductId(item.getProductId()).withSkuId(item.getSkuId()).start();
            }

            private void openCarnivalDetail(CollectResult item, View view) {
                CarnivalDetailActivity_.builder(CollectFragment.this.getActivity())
                        .withId(item.getProductId()).withSkuId(item.getSkuId()).start();
            }

            @Override
            public void convert(ViewHolder holder, CollectResult collectResult) {
                SwipeRevealLayout swipe = (SwipeRevealLayout) holder.getConvertView().findViewById(R.id.srl);
                holder.setOnClickListener(R.id.tv_cancel_collect,
                        view -> cancelCollect(swipe, collectResult, view));

                CollectFragment.this.hideExtraFields(holder);
                // The category hierarchy decides which detail page the item opens
                if (collectResult.getClassifyLevelHierarchy().contains("794")) {
                    // The checks are substring tests taken in order, and the first match wins: a
                    // hierarchy containing both "794" and "856" opens the dress detail. Only this
                    // route shows the brand name row.
                    holder.setVisible(R.id.ll_brand_name, true);
                    holder.setOnClickListener(R.id.ll_content, view -> openDressDetail(collectResult, view));
                } else if (collectResult.getClassifyLevelHierarchy().contains("856")) {
                    holder.setOnClickListener(R.id.ll_content, view -> openBaogeDetail(collectResult, view));
                } else if (collectResult.getClassifyLevelHierarchy().contains("857")) {
                    holder.setOnClickListener(R.id.ll_content, view -> openKitMallDetail(collectResult, view));
                } else if (collectResult.getClassifyLevelHierarchy().contains("780")
                        || collectResult.getClassifyLevelHierarchy().contains("781")) {
                    holder.setOnClickListener(R.id.ll_content, view -> openCarnivalDetail(collectResult, view));
                }

                // Checked after routing so that clearing the listener overrides whichever route
                // was set; an off-shelf row cannot be tapped open and shows its mark.
                if (collectResult.getShelveState() == 0) {
                    // 商品已下架
                    holder.setOnClickListener(R.id.ll_content, null);
                    holder.setVisible(R.id.iv_off_shelf, true);
                }

                holder.setImageUrl(R.id.riv, collectResult.getImage());
                holder.setText(R.id.tv_name, collectResult.getProductName());
                holder.setText(R.id.tv_brand_name, collectResult.getSupplierName());
                // The price is shown as its raw value after a yen sign, with no formatting.
                holder.setText(R.id.tv_price, "¥" + collectResult.getPrice());
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so onRefresh reloads from page 1 on every
        // resume, including after returning from a detail screen.
        refreshLayout.autoRefresh();
    }

    public void checkNetwork() {
        // Passes multiStateView so an offline device is shown the error state.
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }
}
