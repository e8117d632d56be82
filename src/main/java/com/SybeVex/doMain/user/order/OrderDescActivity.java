/*
 * Shows one order's details and lets the user cancel it, pay for it, delete it, track it or
 * confirm receipt of it. loadOrderDetail fetches the order by the orderId and type fields. The
 * response goes through orderListListener and handleOrderList to onOrderLoaded, which stores it in
 * order and calls renderOrder; renderOrder fills the views and calls applyStatus to pick which
 * buttons show. Cancel, pay, delete and take each send a request whose listener hands the result
 * to ResultUtil.renderResult with a callback: the cancel, pay and take callbacks call
 * loadOrderDetail again, and the delete callback closes the screen. init must run after the view
 * fields are bound, and the EventBus registration it makes is undone in onDestroy.
 */
package com.SybeVex.doMain.user.order;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppStringUtils;
import app.common.DialogUtils;
import app.common.GsonUtils;
import app.dialog.PayPasswordDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import app.holder.OrderVerifiedEvent;


import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderCancelParam;
import com.SybeVex.http.param.OrderConfirmParam;
import com.SybeVex.http.param.OrderDeleteParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.OrderTrackParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderDescActivity extends BaseActivity {

    public static final String TAG = OrderDescActivity.class.getSimpleName();

    /**
     * Both are read from the launching intent's extras and used as request keys by
     * loadOrderDetail; takeOrder and deleteOrder also use orderId.
     */
    public String orderId;
    public String type;

    public TextView titleView;
    public LinearLayout postLayout;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView surplusText;
    public TextView userText;
    public TextView addressText;

    public LinearLayout extractLayout;
    public TextView extractAddressText;
    public TextView extractAddressDetail;
    public TextView extractPhone;
    public ImageView qrCodeImage;
    public ImageView usedImage;

    public TextView goodsCountText;
    public TextView goodsPriceText;
    public TextView postPriceText;
    public TextView totalPriceText;
    public TextView costText;
    public TextView orderIdText;
    public TextView timeText;

    public TextView cancelButton;
    public TextView payButton;
    public TextView deleteButton;
    public TextView logisticsButton;
    public TextView confirmReceiptButton;

    public RecyclerView goodsList;

    /**
     * Created in initView; its callback passes the entered password to requestPay.
     */
    public PayPasswordDialog payDialog;
    public CommonAdapter<SkuInfoResult> goodsAdapter;

    /**
     * Stays null until the first detail response arrives. requestPay checks for null, while
     * renderOrder, cancelOrder and the logistics click expect it to be set.
     */
    public OrderListResult order;

    /**
     * Starts as the empty list given to goodsAdapter in initView; renderOrder replaces it with the
     * order's list and passes that to setData.
     */
    public List<SkuInfoResult> skus = new ArrayList<>();

    /**
     * Each listener forwards the response to its handle method and is wrapped in a BaseSubscriber
     * together with this activity.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderListListener = (result) -> {
        handleOrderList(result);
    };

    public SubscriberOnNextListener<HttpResult> cancelListener = (result) -> {
        handleCancel(result);
    };

    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> payListener = (result) -> {
        handlePay(result);
    };

    public SubscriberOnNextListener<HttpResult> deleteListener = (result) -> {
        handleDelete(result);
    };

    public SubscriberOnNextListener<HttpResult> takeListener = (result) -> {
        handleTake(result);
    };

    private void showDeleteSuccess() {
        ToastUtils.showLong("删除订单成功");
        finish();
    }

    /**
     * Reached only after the user accepts the dialog opened by the confirm-receipt click.
     */
    private void onConfirmReceipt() {
        takeOrder();
    }

    private void handleOrderList(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            onOrderLoaded(result);
        });
    }

    private void handleCancel(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            onCancelSuccess();
        });
    }

    private void handlePay(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            onPaySuccess();
        });
    }

    private void handleDelete(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            showDeleteSuccess();
        });
    }

    /**
     * A confirmed receipt shows no message here; it reloads the detail, so the new state and
     * buttons come from the server's response.
     */
    private void handleTake(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            loadOrderDetail();
        });
    }

    /**
     * The cast relies on this handler being used only for the detail request's result.
     */
    private void onOrderLoaded(HttpResult result) {
        order = (OrderListResult)result.getData();
        renderOrder();
    }

    private void onCancelSuccess() {
        ToastUtils.showLong("取消订单成功");
        loadOrderDetail();
    }

    /**
     * The dialog is dismissed inside the success callback, not when the password is submitted.
     */
    private void onPaySuccess() {
        ToastUtils.showLong("支付成功");
        payDialog.dismiss();
        loadOrderDetail();
    }

    /**
     * Sends the entered password with the loaded order's price and id. If no order has been loaded
     * yet, it returns without sending anything.
     */
    public void requestPay(String payPwd) {
        if (order == null)
            return;

        OrderPayParam param = new OrderPayParam(payPwd, order.getOrderPrice(),order.getOrderId(),"4","2","","");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderPay(param), new BaseSubscriber<>(payListener, this));
    }

    public void renderOrder() {
        // Payment state 1 together with logistics id -1 shows the pickup section (address, phone
        // and QR code). Any other pair shows the delivery section. Neither section is hidden here,
        // so the other one keeps its layout visibility.
        if (order.getPaymentState() == 1 && order.getLogisticsId() == -1) {
            extractLayout.setVisibility(View.VISIBLE);
        } else {
            postLayout.setVisibility(View.VISIBLE);
        }

        String orderStatus = applyStatus(order);
        statusText.setText(orderStatus);
        userText.setText("联系人     " + order.getReceiveName() + "  " + order.getReceivePhone());
        addressText.setText("地址      " + order.getReceiveAdress() + order.getUserAddress());
        extractAddressText.setText(order.getReceiveAdress());
        extractAddressDetail.setText(order.getUserAddress());
        extractPhone.setText(order.getReceiveName() + "  " + order.getReceivePhone());

        // The QR code holds the JSON form of the stored token, "2" and the order id, drawn as a
        // 200-pixel square.
        QRCodeBean codeBean = new QRCodeBean(SPUtils.getInstance().getString("token"), "2", order.getOrderId());
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(GsonUtils.toJson(codeBean), 200);
        qrCodeImage.setImageBitmap(bitmap);
        String orderState = order.getState();
        // State 4 shows the used mark with the image the layout already set, and state 5 swaps in
        // the expired image first. Other states leave the mark as it was.
        switch (orderState) {
            case "4":
                usedImage.setVisibility(View.VISIBLE);
                break;

            case "5":
                usedImage.setImageResource(R.mipmap.expired);
                usedImage.setVisibility(View.VISIBLE);
                break;
        }

        skus = order.getSkus();
        goodsAdapter.setData(skus);
        // Sums quantities, not rows: two SKUs with numbers 2 and 3 give a count of 5.
        int count = 0;
        for (SkuInfoResult sku: skus) {
            count += sku.getNumber();
        }
        goodsCountText.setText("(共" + count + "件商品)");
        goodsPriceText.setText("¥" + order.getOrderPrice());
        postPriceText.setText("¥" + order.getLogisticsPrice());
        // The total is computed here as a double sum rounded to cents, for example "10.5" and "2"
        // give "¥12.5"; the other price fields show the server strings as they are.
        totalPriceText.setText("¥" + AppStringUtils.roundToCents(AppStringUtils.toDouble(order.getOrderPrice()) + AppStringUtils.toDouble(order.getLogisticsPrice())));
        // Shows the order's own price field, which is separate from the goods price and the
        // computed total.
        costText.setText("¥" + order.getPrice());
        orderIdText.setText("订单编号：" + order.getOrderId());
        timeText.setText("提交时间：" + order.getCreateTime());
    }

    /**
     * Resets the action row so applyStatus shows only the buttons the current state allows.
     * Without this, buttons from the previous state would stay visible after a reload.
     */
    public void hideAllButtons() {
        surplusText.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        logisticsButton.setVisibility(View.GONE);
        confirmReceiptButton.setVisibility(View.GONE);
    }

    /**
     * Uses the orderId extra rather than the loaded order, so it does not depend on a response
     * having arrived.
     */
    public void takeOrder() {
        OrderConfirmParam param = new OrderConfirmParam("0", orderId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderTake(param), new BaseSubscriber<>(takeListener,this));
    }

    /**
     * Reads the id from the loaded order, so order must already be set.
     */
    public void cancelOrder() {
        OrderCancelParam param = new OrderCancelParam(order.getOrderId(), "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderCancel(param), new BaseSubscriber<>(cancelListener,this));
    }

    public void deleteOrder() {
        OrderDeleteParam param = new OrderDeleteParam(orderId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDelete(param), new BaseSubscriber<>(deleteListener,this));
    }

    /**
     * Called once from init and again after each successful cancel, pay or confirm.
     */
    public void loadOrderDetail() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDetail(orderId, type, ""), new BaseSubscriber<>(orderListListener, this));
    }

    /**
     * Receives the clicks that the subclass routes here and dispatches them by view id. Cancel and
     * delete send their request right away, pay opens the password dialog, and confirm receipt
     * asks first.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_cancel:
                cancelOrder();
                break;

            case R.id.tv_pay:
                payDialog.show();
                break;

            case R.id.tv_delete:
                deleteOrder();
                break;

            case R.id.tv_logistics:
                // Passes the delivery fields and the first SKU to the tracking screen, so the
                // order must be loaded and have at least one SKU.
                OrderTrackParam param = new OrderTrackParam(order.getDeliverFormid(), order.getExpress(), order.getChargePersonPhone());
                OrderTrackActivity_.intentBuilder(this).setParam(param).setSku(order.getSkus().get(0)).start();
                break;

            case R.id.tv_confirm_receipt:
                DialogUtils.showConfirmDialog("温馨提示","是否确认收货", () -> {
                    onConfirmReceipt();
                });
                break;
        }
    }

    /**
     * Sets the icon and buttons from the state string. States 1 to 5 are handled; any other value
     * leaves every button hidden and returns an empty string. The delete button shows on completed
     * and cancelled orders.
     */
    public String applyStatus (OrderListResult data) {
        String text = "";

        hideAllButtons();

        // States 2 and 3 use the same icon. Only state 1 shows the remaining-time text and the pay
        // and cancel buttons, and only states 3 and 4 show the logistics button.
        switch (data.getState()) {
            case "1":
                statusIcon.setBackgroundResource(R.mipmap.status1);
                surplusText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                text = "等待付款";
                break;

            case "2":
                statusIcon.setBackgroundResource(R.mipmap.status2);
                text = "待发货";
                break;

            case "3":
                statusIcon.setBackgroundResource(R.mipmap.status2);
                logisticsButton.setVisibility(View.VISIBLE);
                confirmReceiptButton.setVisibility(View.VISIBLE);
                text = "待收货";
                break;

            case "4":
                statusIcon.setBackgroundResource(R.mipmap.status4);
                logisticsButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                text = "已完成";
                break;

            case "5":
                statusIcon.setBackgroundResource(R.mipmap.status3);
                deleteButton.setVisibility(View.VISIBLE);
                text = "已取消";
                break;
        }

        return text;
    }

    /**
     * View setup comes before the request because the response callback renders into the views and
     * the adapter that initView creates.
     */
    public void init() {
        initView();
        loadOrderDetail();
    }

    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorFb1);
        immersionBar.init();

        // Registers for OrderVerifiedEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        titleView.setText("订单详情");
        payDialog = new PayPasswordDialog(this, (payPwd) -> {
            requestPay(payPwd);
        });

        // The adapter starts with the current skus list; renderOrder later supplies the loaded
        // list through setData.
        goodsAdapter = new CommonAdapter<SkuInfoResult>(this, R.layout.item_goods, skus){
            @Override
            public void convert(ViewHolder holder, SkuInfoResult data) {
                //在这里进行布局中的数据设置
                holder.setImageUrl(R.id.riv, data.getImage());
                holder.setText(R.id.tv_name, data.getProductName());
                // Comma-separated spec values are shown with slashes, for example "red,XL" becomes
                // "red/XL".
                holder.setText(R.id.tv_norms, data.getValue().replace(",", "/"));
                holder.setText(R.id.tv_price, "¥" + data.getPrice());
                holder.setText(R.id.tv_num, "x" + data.getNumber());
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsList.setItemAnimator(new DefaultItemAnimator());// 设置item动画
        goodsList.setAdapter(goodsAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the used mark when an OrderVerifiedEvent is posted. It does not reload the detail, so
     * the status text and buttons stay as last rendered.
     */
    @Subscribe
    public synchronized void onEventMainThread(OrderVerifiedEvent empty) {
        usedImage.setVisibility(View.VISIBLE);
    }
}
