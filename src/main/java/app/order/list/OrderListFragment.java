/*
 * Shows one tab's paged list of orders, filtered by a status code picked from the tab index in the
 * fragment arguments, with per-order buttons to cancel, pay, delete, track and confirm receipt.
 * Views must be bound before reload runs initView, which builds the adapter and listeners, and
 * only then may loadOrders send list requests. Every list answer passes through renderOrderList,
 * which appends to the shared orders list that backs orderAdapter. Cancel, delete, confirm and pay
 * go out as requests, and the success path of each resets to page 1 and loads the list again.
 */
package app.order.list;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity_;
import com.SybeVex.doMain.user.order.OrderTrackActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderCancelParam;
import com.SybeVex.http.param.OrderConfirmParam;
import com.SybeVex.http.param.OrderDeleteParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.OrderTrackParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.PageCommonResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.lifecycle.LifecycleFragment;
import app.common.DialogUtils;
import app.common.AppStringUtils;
import app.common.NetworkStateHelper;
import app.dialog.PayPasswordDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends LifecycleFragment {


    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RecyclerView recyclerView;

    /**
     * Read from the "index" argument in initView; stays 0 when there are no arguments.
     */
    public int tabIndex;

    public CommonAdapter<OrderListResult> orderAdapter;
    /**
     * pageIndex is the 1-based page sent with each list request: a refresh resets it to 1 and each
     * load-more adds one. The page size stays fixed at 10.
     */
    public int pageIndex = 1, pageSize = 10;
    /**
     * Backs orderAdapter: resets clear it and each list answer is appended to it.
     */
    public List<OrderListResult> orders = new ArrayList<>();
    /**
     * Status filter sent with every list request, set from tabIndex by initView.
     */
    public String status;

    /**
     * Set by onPayClick before the password dialog opens and read by payOrder when the dialog
     * returns.
     */
    public OrderListResult selectedOrder;
    public PayPasswordDialog passwordDialog;

    public void showEmpty() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), stateView);
    }

    public void initView() {
        emptyImage.setImageResource(R.mipmap.empty_order);
        emptyText.setText("您还没有相关订单，现在就去下单~");

        //二级密码弹窗
        passwordDialog = new PayPasswordDialog(getActivity(), type -> payOrder(type));

        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index", 0);
        }
        // Tab 0 sends an empty filter and tabs 1 to 5 send "1" to "5". Any other index leaves
        // status unchanged, which is null on the first run because the field has no initial value.
        switch (tabIndex) {
            case 0:
                status = "";
                break;
            case 1:
                status = "1";
                break;
            case 2:
                status = "2";
                break;
            case 3:
                status = "3";
                break;
            case 4:
                status = "4";
                break;
            case 5:
                status = "5";
                break;
        }

        //刷新订单列表
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        //订单列表
        orderAdapter = new CommonAdapter<OrderListResult>(getActivity(), R.layout.item_order, orders) {
            @Override
            public void convert(ViewHolder holder, OrderListResult order) {
                holder.setText(R.id.tv_order_id, "订单编号：" + order.getOrderFormid());
                holder.setText(R.id.tv_status, bindStatus(holder, order));
                holder.setText(R.id.tv_pay_price, "¥" + order.getOrderPrice());

                // Only the first sku decides the label, so each order needs at least one sku.
                // Classify id 794 gets the first label and any other id gets the second.
                String classifyId = order.getSkus().get(0).getClassifyId();
                if (AppStringUtils.toInt(classifyId) == 794) {
                    holder.setText(R.id.tv_logistics, "查看物流");
                } else {
                    holder.setText(R.id.tv_logistics, "订单追踪");
                }
                //商品列表
                List<SkuInfoResult> skus = order.getSkus();
                // A fresh inner adapter is built on every bind over this order's own sku list, so
                // the goods rows always match the order shown.
                CommonAdapter<SkuInfoResult> goodsAdapter = new CommonAdapter<SkuInfoResult>(getActivity(), R.layout.item_goods, skus) {
                    @Override
                    public void convert(ViewHolder holder, SkuInfoResult sku) {
                        holder.setImageUrl(R.id.riv, sku.getImage());
                        holder.setText(R.id.tv_name, sku.getProductName());
                        //设置规格
                        int classify = AppStringUtils.toInt(sku.getClassifyId());
                        // The spec is filled only for classify ids 794 and 781, with commas turned
                        // into slashes; for example "Red,XL" shows as "Red/XL".
                        if (classify == 794 || classify == 781) {
                            holder.setText(R.id.tv_norms, sku.getValue().replace(",", "/"));
                        }
                        holder.setText(R.id.tv_price, "¥" + sku.getPrice());
                        holder.setText(R.id.tv_num, "x" + sku.getNumber());

                        // A tap on a goods row opens the detail screen chosen by that row's own
                        // classify id. tv_desc instead uses the first sku's id.
                        holder.getConvertView().setOnClickListener(v -> onItemClick(sku, order, v));
                    }

                    private void onItemClick(SkuInfoResult sku, OrderListResult order, View v) {
                        openOrderDetail(sku.getClassifyId(), order);
                    }
                };
                //添加child adapter
                holder.setRecyclerView(R.id.rv, new LinearLayoutManager(getActivity()), goodsAdapter);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * The list is emptied and the adapter told at once, so old rows vanish before the new first
     * page arrives.
     */
    private void onRefresh(RefreshLayout refreshEvent) {
        pageIndex = 1;
        orders.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders();
    }

    /**
     * Only the page number moves; renderOrderList appends the new page to the rows already held.
     */
    private void onLoadMore(RefreshLayout refreshEvent) {
        pageIndex++;
        loadOrders();
    }

    //订单状态
    public String bindStatus(ViewHolder holder, OrderListResult order) {
        // Holders are reused, so all buttons are hidden first and each state then shows only its
        // own. A state outside "1" to "5" returns an empty label with no buttons visible.
        hideButtons(holder);
        String status = "";

        switch (order.getState()) {
            case "1":
                //待付款
                holder.setVisible(R.id.tv_cancel, true);
                holder.setVisible(R.id.tv_pay, true);
                status = "待付款";
                break;
            case "2":
                //待发货
                status = "待发货";
                break;
            case "3":
                //待收货
                holder.setVisible(R.id.tv_logistics, true);
                holder.setVisible(R.id.tv_confirm_receipt, true);
                status = "待收货";
                break;
            case "4":
                //已完成
                holder.setVisible(R.id.tv_delete, true);
                status = "已完成";
                break;
            case "5":
                //已取消
                holder.setVisible(R.id.tv_delete, true);
                status = "已取消";
                break;
        }

        // All six listeners are set on every bind, hidden buttons included, so each click refers
        // to the order currently bound to this holder.
        holder.setOnClickListener(R.id.tv_cancel, v -> onCancelClick(order, v));
        holder.setOnClickListener(R.id.tv_pay, v -> onPayClick(order, v));
        holder.setOnClickListener(R.id.tv_delete, v -> onDeleteClick(order, v));
        holder.setOnClickListener(R.id.tv_logistics, v -> onLogisticsClick(holder, order, v));
        holder.setOnClickListener(R.id.tv_confirm_receipt, v -> onConfirmClick(order, v));
        holder.setOnClickListener(R.id.tv_desc, v -> onDescClick(order, v));

        return status;
    }

    public void hideButtons(ViewHolder holder) {
        holder.setVisible(R.id.tv_cancel, false);
        holder.setVisible(R.id.tv_pay, false);
        holder.setVisible(R.id.tv_delete, false);
        holder.setVisible(R.id.tv_logistics, false);
        holder.setVisible(R.id.tv_confirm_receipt, false);
        holder.setVisible(R.id.tv_desc, false);
    }

    //取消
    private void onCancelClick(OrderListResult order, View v) {
        cancelOrder(order);
    }

    //取消订单
    public void cancelOrder(OrderListResult cancleOrder) {
        // Sends the order id with an empty second value; the answer goes to cancelListener.
        OrderCancelParam param = new OrderCancelParam(cancleOrder.getOrderId(), "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderCancel(param),
                new BaseSubscriber(cancelListener, getActivity()));
    }
    //取消订单
    public SubscriberOnNextListener<HttpResult> cancelListener = result -> onCancelResult(result);

    private void onCancelResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> onCancelSuccess());
    }

    /**
     * Resets to page 1 and reloads, so the cancelled order shows its new state or drops out of
     * this tab's filter.
     */
    private void onCancelSuccess() {
        ToastUtils.showLong("取消订单成功");

        pageIndex = 1;
        orders.clear();
        loadOrders();
    }


    //立即支付
    private void onPayClick(OrderListResult order, View v) {
        selectedOrder = order;
        passwordDialog.show();
    }

    //支付下单
    public void payOrder(String password) {
        // Depends on selectedOrder having been set by onPayClick. It sends that order's price and
        // id along with fixed values for the other fields.
        OrderPayParam param = new OrderPayParam(password, selectedOrder.getOrderPrice(), selectedOrder.getOrderId(),
                "4", "2", "", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderPay(param),
                new BaseSubscriber(payListener, getActivity()));
    }
    //支付下单回调
    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> payListener = result -> onPayResult(result);

    private void onPayResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> onPayFinished());
    }

    private void onPayFinished() {
        // autoRefresh triggers the refresh listener set in initView, so onRefresh reloads from
        // page 1. The dialog is closed only on this path, which runs as the renderResult callback.
        refreshLayout.autoRefresh();
        passwordDialog.dismiss();
    }


    //删除
    private void onDeleteClick(OrderListResult order, View v) {
        deleteOrder(order);
    }

    //删除订单
    public void deleteOrder(OrderListResult deleteOrder) {
        OrderDeleteParam param = new OrderDeleteParam(deleteOrder.getOrderId());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDelete(param),
                new BaseSubscriber(deleteListener, getActivity()));
    }
    //删除订单
    public SubscriberOnNextListener<HttpResult> deleteListener = result -> onDeleteResult(result);

    private void onDeleteResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> onDeleteSuccess());
    }

    private void onDeleteSuccess() {
        ToastUtils.showLong("删除订单成功");

        pageIndex = 1;
        orders.clear();
        loadOrders();
    }


    //查看物流
    private void onLogisticsClick(ViewHolder holder, OrderListResult order, View v) {
        TextView textView = holder.getView(R.id.tv_logistics);
        openTrack(order);
    }

    public void openTrack(OrderListResult order) {
        // Built from the order's delivery id, express field and contact phone. The track screen is
        // also given the first sku.
        OrderTrackParam param = new OrderTrackParam(order.getDeliverFormid(), order.getExpress(), order.getChargePersonPhone());
        OrderTrackActivity_.intentBuilder(this)
                .setParam(param)
                .setSku(order.getSkus().get(0))
                .start();
    }


    //确认收货
    private void onConfirmClick(OrderListResult order, View v) {
        //弹出确认收获框
        DialogUtils.showConfirmDialog("温馨提示", "是否确认收货", () -> confirmReceipt(order));
    }

    private void confirmReceipt(OrderListResult result) {
        takeOrder(result);
    }

    //确认收货
    public void takeOrder(OrderListResult result) {
        // Sends "0" with the order id; the answer goes to confirmListener.
        OrderConfirmParam param = new OrderConfirmParam("0", result.getOrderId());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderTake(param),
                new BaseSubscriber(confirmListener, getActivity()));
    }
    //确认收货回调
    public SubscriberOnNextListener<HttpResult> confirmListener = result -> onConfirmResult(result);

    private void onConfirmResult(HttpResult result) {
        ResultUtil.renderResult(getActivity(), result, () -> onConfirmSuccess());
    }

    private void onConfirmSuccess() {
        pageIndex = 1;
        orders.clear();
        loadOrders();
    }


    //订单详情
    private void onDescClick(OrderListResult order, View v) {
        openOrderDetail(order.getSkus().get(0).getClassifyId(), order);
    }

    public void openOrderDetail(String classifyId, OrderListResult order) {
        // Picks the detail screen by classify id. For example, "781" goes to the food detail
        // screen, "794" to OrderDescActivity_ and "768" to the knight screen, each with type "2".
        // Any other id opens nothing.
        switch (AppStringUtils.toInt(classifyId)) {
            // Java matches case labels regardless of their position, so putting default first
            // changes nothing.
            default:
                break;
            case 780:
            case 781:
                OrderFoodDescActivity_.newIntentBuilder(getActivity())
                        .withOrderId(order.getOrderId())
                        .withType("2").start();
                break;
            case 794:
                OrderDescActivity_.intent(getActivity())
                        .orderId(order.getOrderId())
                        .type("2").start();
                break;
            case 768: {
                OrderKnightDescActivity_.intentBuilder(getActivity())
                        .setOrderId(order.getOrderId())
                        .setType("2").start();
                break;
            }
        }
    }

    /** The list loads sent; a tab shown afresh loads again while its first load may still be on its way. */
    private int listLoads;

    public void loadOrders() {
        // Each request keeps its own number. For example, a tab shown (load 1) and then pulled to
        // refresh (load 2) leaves listLoads at 2, so load 1's late answer is dropped in onNext.
        // Only onNext is filtered; other callbacks still reach the base subscriber.
        int load = ++listLoads;
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderList(pageIndex, pageSize, status, ""),
                new BaseSubscriber(listListener, getActivity()) {
                    @Override
                    public void onNext(Object result) {
                        // only the latest load's answer is shown, so no order is listed twice
                        if (load == listLoads) super.onNext(result);
                    }
                });
    }
    //获取订单列表
    public SubscriberOnNextListener<HttpResult<PageCommonResult<OrderListResult>>> listListener = result -> onListResult(result);

    private void onListResult(HttpResult result) {
        // refreshLayout is passed in as well, and renderOrderList runs as the callback given to
        // ResultUtil.renderResult.
        ResultUtil.renderResult(getActivity(), refreshLayout, result, () -> renderOrderList(result));
    }

    private void renderOrderList(HttpResult result) {
        // The empty view appears only when nothing is held and the page is empty. A later page
        // that returns no orders, for example page 2 with 10 rows held, takes the else branch and
        // adds nothing.
        if (orders.isEmpty() && ((PageCommonResult) result.getData()).getList().isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);

            orders.addAll(((PageCommonResult) result.getData()).getList());
            orderAdapter.setData(orders);
        }
    }


    /**
     * A tab coming into view shows its orders afresh: an action on another tab may have changed
     * them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null before views are bound and after the generated subclass's
        // onDestroyView clears it. orderAdapter is built in initView right after binding, so this
        // check also keeps setData off a missing adapter.
        if (isVisibleToUser && refreshLayout != null) {
            pageIndex = 1;
            orders.clear();
            orderAdapter.setData(orders);
            loadOrders();
        }
    }

    /**
     * Called by the generated subclass each time a view is created. initView builds the adapter
     * and listeners before the first load.
     */
    public void reload() {
        initView();
        showEmpty();
        loadOrders();
    }

}
