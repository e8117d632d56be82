/*
 * Lists the user's reservations page by page, ten per request. init builds the views and adapter,
 * prepares the cancel dialog, checks the network and requests page 1. Pull-to-refresh resets to
 * page 1 and empties the list; load-more asks for the next page. Each reply passes through
 * listListener and ResultUtil.renderResult to fillList, which appends it to records or shows the
 * empty state. A row tap opens ReserveDetailActivity_ for that reservation, and the cancel button
 * opens a dialog whose close icon only dismisses it.
 */
package com.SybeVex.doMain.user.reserve;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.ListParam;
import com.SybeVex.http.result.AdventureReserveResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.common.AppStringUtils;
import app.common.NetworkStateHelper;
import app.dialog.BottomDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录
 */
public class ReserveRecordActivity extends BaseActivity {

    public ImageView topImage;

    public TextView titleText;

    public ImageView dashImage;

    public SmartRefreshLayout refreshLayout;

    public MultiStateView stateView;

    public RecyclerView recordList;


    /**
     * Outer-activity reference that the adapter's inner class uses as the context for starting the
     * detail screen.
     */
    public Activity activity = this;
    /**
     * One list shared by the adapter and the paging code: refresh clears it and each page is
     * appended to it.
     */
    public List<AdventureReserveResult> records = new ArrayList<>();
    public CommonAdapter<AdventureReserveResult> recordAdapter;
    /**
     * Created in showCancelDialog, which init runs before the first request, so rows can show it.
     */
    public BottomDialog cancelDialog;

    /**
     * 1-based page number: refresh sets it to 1, and load-more adds 1 before requesting.
     */
    public int page = 1;


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * initView comes first because the reply callback needs recordAdapter and the view fields.
     */
    public void init() {
        initView();
        showCancelDialog();
        checkNetwork();
        requestList();
    }

    /**
     * ReserveRecordActivity_ overrides this to run on a background thread, so init sends
     * requestList without waiting for the check.
     */
    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorC9);
        immersionBar.init();
        topImage.setImageResource(R.mipmap.top_purple);
        titleText.setText("预约记录");
        dashImage.setVisibility(View.GONE);

        // The lambda parameter shadows the refreshLayout field; both handlers only forward to the
        // page methods below.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        recordAdapter = new CommonAdapter<AdventureReserveResult>(this, R.layout.item_reserve, records) {

            @Override
            public void convert(ViewHolder viewHolder, AdventureReserveResult result) {
                // The click listener is set again on each bind, so the row opens the record it now
                // shows.
                viewHolder.getConvertView().setOnClickListener(view -> onItemClick(result, view));

                viewHolder.setText(R.id.tv_order_id, "订单编号：" + result.getOrderId());
                // Only states 1, 2 and 3 are handled; any other value leaves the status text, its
                // colour and the cancel visibility as the row view already had them. Only state 1
                // shows the cancel button.
                switch (result.getState()) {
                    case 1:
                        viewHolder.setText(R.id.tv_status, "待使用");
                        viewHolder.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.color6d));
                        viewHolder.setVisible(R.id.tv_cancel, true);
                        break;
                    case 2:
                        viewHolder.setText(R.id.tv_status, "已取消");
                        viewHolder.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.colorPrimary));
                        viewHolder.setVisible(R.id.tv_cancel, false);
                        break;
                    case 3:
                        viewHolder.setText(R.id.tv_status, "已使用");
                        viewHolder.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.colorPrimary));
                        viewHolder.setVisible(R.id.tv_cancel, false);
                        break;
                }

                viewHolder.setImageUrl(R.id.riv, result.getMaoxianjiaInfo().getImage());
                viewHolder.setText(R.id.tv_title, result.getMaoxianjiaInfo().getMaoxianjiaName());
                viewHolder.setText(R.id.tv_date, "预约日期：" + result.getChangciInfo().getStartTime());
                // Element 1 after splitting on spaces is kept from both start and end; a value
                // with no space throws ArrayIndexOutOfBoundsException.
                String[] times1 = result.getChangciInfo().getStartTime().split(" ");
                String[] times2 = result.getChangciInfo().getEndTime().split(" ");
                String time = times1[1] + " - " + times2[1];
                viewHolder.setText(R.id.tv_session, "预约场次：" + time);
                viewHolder.setText(R.id.tv_number, "预约人数：" + result.getOrderNumber());
                double price = AppStringUtils.toDouble(result.getChangciInfo().getPrice());
                // The cost is the person count times the parsed price as a double, e.g. 3 × 12.5 =
                // 37.5, formatted by AppStringUtils.roundToCents.
                viewHolder.setText(R.id.tv_cost, "实付金额：¥" + AppStringUtils.roundToCents(result.getOrderNumber() * price));
                // Every row's cancel button shows the one shared dialog; the row's record is not
                // passed to it.
                viewHolder.setOnClickListener(R.id.tv_cancel, view -> showCancel(view));
            }

            private void showCancel(View view) {
                cancelDialog.show();
            }

            private void onItemClick(AdventureReserveResult record, View view) {
                // Passes the record's id, not its order id, as the detail screen's reservation
                // key.
                ReserveDetailActivity_.intentBuilder(activity)
                        .reserveId(record.getId())
                        .start();
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recordList.setLayoutManager(llm);
        recordList.setItemAnimator(new DefaultItemAnimator());
        recordList.setAdapter(recordAdapter);
    }


    public void showCancelDialog() {
        // Inflated with no parent view, so the layout parameters of the dialog layout's root are
        // not applied.
        View cancelView = LayoutInflater.from(this).inflate(R.layout.dialog_reserve_cancel, null);
        cancelDialog = new BottomDialog(this, cancelView);
        cancelDialog.setWrapContentWidth();
        // The close icon only dismisses the dialog; no cancel request is sent from here.
        cancelView.findViewById(R.id.iv_close).setOnClickListener(view -> onCancelClick(view));
    }

    private void onCancelClick(View view) {
        cancelDialog.dismiss();
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset and the list emptied and redrawn before the request, so page 1
        // replaces the old rows instead of being appended after them.
        page = 1;
        records.clear();
        recordAdapter.notifyDataSetChanged();
        requestList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, so pages from 2 onward are appended to records by
        // fillList.
        page += 1;
        requestList();
    }


    public SubscriberOnNextListener<HttpResult<List<AdventureReserveResult>>> listListener = httpResult -> onListResult(httpResult);

    private void onListResult(HttpResult httpResult) {
        // refreshLayout is given to ResultUtil.renderResult along with fillList as the callback.
        ResultUtil.renderResult(this, refreshLayout, httpResult, () -> fillList(httpResult));
    }

    private void fillList(HttpResult httpResult) {
        // Unchecked cast: the reply data must be a List of AdventureReserveResult.
        List<AdventureReserveResult> newRecords = (List<AdventureReserveResult>) httpResult.getData();
        // EMPTY only when nothing is shown yet and the new page is empty; an empty later page,
        // e.g. page 3 after 20 records, keeps CONTENT and adds nothing.
        if (records.isEmpty() && newRecords.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            records.addAll(newRecords);
            // records is both the adapter's list and the argument, so setData receives the same
            // list with the new page appended.
            recordAdapter.setData(records);
        }
    }

    /**
     * Requests the current page with a page size of 10 and routes the reply to listListener
     * through BaseSubscriber.
     */
    public void requestList() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(AdventureService.class).reserveList(new ListParam(page, 10)),
                new BaseSubscriber(listListener, this));
    }
}
