/*
 * Lists the user's recharge orders page by page, showing each order's payment type and refund
 * status, and opens RechargeDetailActivity_ for the tapped order. init builds the views, runs the
 * offline check and requests page 1; pull-to-refresh restarts at page 1 and load-more asks for the
 * next page. Replies flow from resultListener to handleResult, which passes showList to
 * ResultUtil.renderResult as the step that appends rows to reflectList.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.RechargeOrderResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RechargeHistoryActivity extends BaseActivity {

    public TextView titleText;
    public ImageView dashIcon;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;

    /**
     * Kept so that the adapter's anonymous class can launch the detail screen with this activity
     * as the context.
     */
    public Activity activity = this;
    /**
     * Holds every recharge order loaded since the last refresh; the adapter shares this list.
     */
    public List<RechargeOrderResult> reflectList = new ArrayList<>();
    public CommonAdapter<RechargeOrderResult> adapter;
    /**
     * Requested page at a size of 10; refresh resets it to 1 and each load-more adds one.
     */
    public int page = 1;
    public SubscriberOnNextListener<HttpResult<Data<RechargeOrderResult>>> resultListener = result -> handleResult(result);


    private void onRefresh(RefreshLayout event){
        page = 1;
        // Clearing and notifying first empties the screen, so page 1 replaces the old rows instead
        // of following them.
        reflectList.clear();
        adapter.notifyDataSetChanged();
        requestList();
    }

    private void onLoadMore(RefreshLayout event){
        page++;
        requestList();
    }

    private void handleResult(HttpResult<Data<RechargeOrderResult>> result){
        List<RechargeOrderResult> list;
        // Missing data becomes an empty list instead of being dereferenced.
        if (result.getData() == null){
            list = new ArrayList<>();
        } else {
            list = result.getData().getList();
        }

        ResultUtil.renderResult(this, refreshLayout, result, list, () ->
                showList(list)
        );
    }

    private void showList(List<RechargeOrderResult> list){
        // EMPTY is shown only when no rows are loaded and the new page is empty; an empty later
        // page leaves CONTENT and the rows unchanged.
        if (reflectList.isEmpty() && list.isEmpty()){
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            reflectList.addAll(list);
            adapter.setData(reflectList);
        }
    }

    public void requestList(){
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).rechargeList(page, 10),
                new BaseSubscriber<>(resultListener, this));
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void init(){
        initView();
        checkNetwork();
        // The first page is requested directly from init, with page still at 1.
        requestList();
    }

    public void initView(){
        titleText.setText("充值记录");
        dashIcon.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        refreshLayout.setOnLoadMoreListener(event -> onLoadMore(event));
        adapter = new CommonAdapter<RechargeOrderResult>(this, R.layout.item_refund, reflectList) {
            @Override
            public void convert(ViewHolder holder, RechargeOrderResult result) {
                holder.setText(R.id.tv_order_id, "订单编号：" + result.getRechargeOrder());
                holder.setText(R.id.tv_time, result.getRechargeDate());
                holder.setText(R.id.tv_money, result.getAmount());
                // Payment mode "1" or "2" sets the icon and label; any other value sets neither.
                if (result.getPaymentMode().equals("1")){
                    holder.setImageResource(R.id.iv_pay_type, R.mipmap.wechat_pay);
                    holder.setText(R.id.tv_pay_type, "微信支付");
                } else if (result.getPaymentMode().equals("2")){
                    holder.setImageResource(R.id.iv_pay_type, R.mipmap.alipay);
                    holder.setText(R.id.tv_pay_type, "支付宝支付");
                }

                // Refund status "-1" clears the status line, while "0", "1" and "2" show the
                // under-review, refunded and refused messages; any other value sets nothing.
                switch (result.getRefundStatus()){
                    case "-1":
                        holder.setText(R.id.tv_status, "");
                        break;

                    case "0":
                        holder.setText(R.id.tv_status, "退款申请审核中...");
                        break;

                    case "1":
                        holder.setText(R.id.tv_status, "该笔充值订单已退款，如7个工作日未到账，请联系客服！");
                        break;

                    case "2":
                        holder.setText(R.id.tv_status, "退款申请已拒绝，如有疑问，请联系客服！");
                        break;
                }

                // Each bind replaces the row's click listener, so a recycled row opens the order
                // it currently shows.
                View.OnClickListener listener = view -> openDetail(result, view);
                holder.getConvertView().setOnClickListener(listener);

            }

            private void openDetail(RechargeOrderResult result, View view) {
                // withResult puts the order under the "result" extra, which the detail screen
                // reads in loadExtras.
                RechargeDetailActivity_.createIntentBuilder(RechargeHistoryActivity.this.activity).withResult(result).start();
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    public void checkNetwork(){
        // Delegates to NetworkStateHelper, with stateView as the view to update.
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

}
