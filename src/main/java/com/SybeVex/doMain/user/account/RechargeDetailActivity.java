/*
 * Shows one recharge order's details and a paged list of the refund requests made against it, and
 * opens a refund screen from the title bar icon. rechargeOrder must be set before initView runs,
 * because the header text, the payment label and every list request read it. Pull-to-refresh
 * resets page to 1 and clears reflectList, load-more increments page, and both call requestList.
 * The reply goes through resultListener to handleResult, which hands showList to
 * ResultUtil.renderResult as the step that appends the page to reflectList.
 */
package com.SybeVex.doMain.user.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.ReflectListParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.RechargeOrderResult;
import com.SybeVex.http.result.ReflectResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailActivity extends BaseActivity {

    public TextView titleText;
    public ImageView rightIcon;
    public TextView orderIdText;
    public TextView timeText;
    public TextView moneyText;
    public ImageView payTypeIcon;
    public TextView payTypeText;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;

    /**
     * Order whose header and refund requests are shown; initView, requestList and the refund click
     * all read it, so it must be non-null before any of them run.
     */
    public RechargeOrderResult rechargeOrder;

    /**
     * Accumulates every page loaded since the last refresh; the adapter is handed this same list.
     */
    public List<ReflectResult> reflectList = new ArrayList<>();
    public CommonAdapter<ReflectResult> adapter;
    /**
     * Page number sent with each request at a page size of 10: refresh sets 1, the first load-more
     * asks for page 2 and the next for page 3.
     */
    public int page = 1;
    public SubscriberOnNextListener<HttpResult<Data<ReflectResult>>> resultListener = result -> handleResult(result);


    private void onRefresh(RefreshLayout event){
        page = 1;
        // Clearing before the request keeps page 1 from being appended after old rows, and setData
        // redraws the empty list at once.
        reflectList.clear();
        adapter.setData(reflectList);
        requestList();
    }

    private void onLoadMore(RefreshLayout event){
        page++;
        requestList();
    }

    private void handleResult(HttpResult<Data<ReflectResult>> result){
        List<ReflectResult> list;
        // A reply with no data becomes an empty list instead of being dereferenced.
        if (result.getData() == null){
            list = new ArrayList<>();
        } else {
            list = result.getData().getList();
        }

        // showList is handed over as a callback, and ResultUtil.renderResult, which also gets
        // refreshLayout, decides whether it runs.
        ResultUtil.renderResult(this, refreshLayout, result, list, () ->
                showList(list)
        );
    }

    private void showList(List<ReflectResult> list){
        // EMPTY is shown only when nothing has been loaded and the new page is also empty; an
        // empty later page, such as page 3 after 20 rows, keeps CONTENT and adds nothing.
        if (reflectList.isEmpty() && list.isEmpty()){
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            reflectList.addAll(list);
            adapter.setData(reflectList);
        }
    }

    public void requestList(){
        // The order id from rechargeOrder scopes the request, and the page size is fixed at 10.
        ReflectListParam param = new ReflectListParam(rechargeOrder.getRechargeOrder(), page, 10);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).reflectList(param),
                new BaseSubscriber<>(resultListener, this));
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_right:
                // Refund is blocked only when getIsRefund is exactly "0"; any other value opens
                // RefundActivity_ with this order.
                if (rechargeOrder.getIsRefund().equals("0")){
                    ToastUtils.showLong("该笔订单不能退款");
                } else {
                    RefundActivity_.builder(this).putResult(rechargeOrder).start();
                }
        }
    }

    public void init(){
        initView();
    }

    public void initView(){
        titleText.setText("充值详情");
        rightIcon.setImageResource(R.mipmap.elipsis);
        orderIdText.setText("订单编号：" + rechargeOrder.getRechargeOrder());
        timeText.setText(rechargeOrder.getRechargeDate());
        moneyText.setText(rechargeOrder.getAmount());
        // Payment mode "1" selects the WeChat Pay icon and label and "2" selects Alipay; any other
        // value leaves both views as laid out.
        if (rechargeOrder.getPaymentMode().equals("1")){
            payTypeIcon.setImageResource(R.mipmap.wechat_pay);
            payTypeText.setText("微信支付");
        } else if (rechargeOrder.getPaymentMode().equals("2")){
            payTypeIcon.setImageResource(R.mipmap.alipay);
            payTypeText.setText("支付宝支付");
        }
        refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        refreshLayout.setOnLoadMoreListener(event -> onLoadMore(event));
        adapter = new CommonAdapter<ReflectResult>(this, R.layout.item_reflect_list, reflectList) {
            @Override
            public void convert(ViewHolder holder, ReflectResult result) {
                // State "0" shows under review and "1" approved; every other value, including
                // unknown ones, shows refused.
                holder.setText(R.id.tv_state, result.getState().equals("0") ? "审核中" : (result.getState().equals("1") ? "通过" : "拒绝"));
                holder.setText(R.id.tv_time, result.getApplyTime());
                holder.setText(R.id.tv_amount, result.getWithdrawalMoney());
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the list is loaded by the refresh triggered here
        refreshLayout.autoRefresh();
    }
}
