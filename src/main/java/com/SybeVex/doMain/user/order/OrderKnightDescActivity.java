/*
 * Shows an order's detail page. It fetches the order by orderId and type, keeps it in orderResult,
 * and renders the status, a countdown, the shop, the item list and the totals. It also renders a
 * combo section with up to three thumbnails, a combo name and a price line. Pay and cancel
 * requests go out through BaseModel.sendRequest. Their success steps run only when
 * ResultUtil.renderResult accepts the response, and they then reload the detail so bindState picks
 * the panels from the server's new state. The view fields are not assigned here and must be set
 * before init.
 */
package com.SybeVex.doMain.user.order;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.dialog.PayPasswordDialog;
import app.dialog.TextCountDownTimer;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import app.holder.OrderVerifiedEvent;


import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderCancelParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderKnightDescActivity extends BaseActivity {

    public static final String TAG = OrderKnightDescActivity.class.getSimpleName();
    /**
     * Passed unchanged to orderDetail on every load; it is not set in this class.
     */
    public String orderId;
    public String type;
    public TextView statusText;
    public RelativeLayout obligationLayout;
    public TextView countDownText;
    /**
     * The code panel; bindState shows it for states 2, 3, 4 and 7.
     */
    public RelativeLayout qrLayout;
    public TextView noteText;
    public ImageView qrImage;
    public ImageView usedImage;
    public TextView completeText;
    public TextView addressText;
    public TextView shopNameText;
    public TextView orderIdText;
    public RecyclerView recyclerView;
    public TextView countText;
    public TextView totalPriceText;
    public TextView orderTimeText;
    /**
     * The combo section, made visible only when the order has a non-empty compose name.
     */
    public LinearLayout composeLayout;
    public RoundedImageView firstImage;
    public RoundedImageView secondImage;
    public RoundedImageView thirdImage;
    public TextView composeNameText;
    public TextView composeProductsText;


    /**
     * The Activity handed to ImageUtils2 when the thumbnails load.
     */
    public Activity activity = this;

    public PayPasswordDialog payDialog;
    /**
     * Stays null until a detail response is accepted; requestPay returns early while it is null.
     */
    public OrderListResult orderResult;
    public List<SkuInfoResult> skuList = new ArrayList<>();
    public CommonAdapter<SkuInfoResult> skuAdapter;

    /**
     * Each callback is a field, so the same instance goes into every BaseSubscriber; each one
     * forwards to a handler below.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderDetailListener = result -> {
        handleOrderDetail(result);
    };

    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> payListener = result -> {
        handlePayResult(result);
    };

    public SubscriberOnNextListener<HttpResult> cancelListener = result -> {
        handleCancelResult(result);
    };

    private void handleOrderDetail(HttpResult<OrderListResult> result) {
        // The data is stored and drawn only if ResultUtil.renderResult accepts the response.
        ResultUtil.renderResult(this, result, () -> applyOrderResult(result));
    }

    private void handlePayResult(HttpResult<WeChatPayResult> result) {
        ResultUtil.renderResult(this, result, this::onPaySuccess);
    }

    private void handleCancelResult(HttpResult result) {
        ResultUtil.renderResult(this, result, this::onCancelSuccess);
    }

    private void applyOrderResult(HttpResult<OrderListResult> result) {
        // Set before renderOrder, which reads only this field, and before any pay or cancel call
        // reads it.
        this.orderResult = result.getData();
        renderOrder();
    }

    /**
     * Reloading lets the server's new state decide which panels bindState shows.
     */
    private void onPaySuccess() {
        ToastUtils.showLong("支付成功");
        loadOrderDetail();
    }

    private void onCancelSuccess() {
        ToastUtils.showLong("取消订单成功");
        loadOrderDetail();
    }

    public void cancelOrder() {
        // Uses the loaded order's id, so a detail must already be loaded; the second argument is
        // sent empty.
        OrderCancelParam orderCancelParam = new OrderCancelParam(orderResult.getOrderId(), "");
        PayApiService payApiService = BaseServiceUtil.createService(PayApiService.class);
        BaseModel.sendRequest(this, payApiService.orderCancel(orderCancelParam),
                new BaseSubscriber(cancelListener, this));
    }

    public void init() {
        // initView must come before the load, because the response is drawn into skuAdapter and
        // the views set up there.
        initView();
        loadOrderDetail();
    }

    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color9a);
        immersionBar.init();
        // Paired with the unregister call in onDestroy; while registered, an OrderVerifiedEvent
        // shows the used stamp.
        EventBus.getDefault().register(this);
        // Fixed captions overwrite the note and address views, so the shop name goes in
        // shopNameText instead.
        noteText.setText("取券码");
        addressText.setText("取单地址");
        // The pay button only shows this dialog; the typed password arrives in requestPay.
        payDialog = new PayPasswordDialog(this, this::requestPay);
        skuAdapter = new CommonAdapter<SkuInfoResult>(this, R.layout.item_goods, skuList) {
            @Override
            public void convert(ViewHolder holder, SkuInfoResult skuInfoResult) {
                holder.setImageUrl(R.id.riv, skuInfoResult.getImage());
                holder.setText(R.id.tv_name, skuInfoResult.getProductName());
                // A spec of "默认" shows blank; any other spec swaps commas for slashes, so "Red,L"
                // shows "Red/L".
                holder.setText(R.id.tv_norms, skuInfoResult.getValue().equals("默认") ? "" : skuInfoResult.getValue().replace(",", "/"));
                holder.setText(R.id.tv_price, "¥" + skuInfoResult.getPrice());
                holder.setText(R.id.tv_num, "x" + skuInfoResult.getNumber());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(skuAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public synchronized void onEventMainThread(OrderVerifiedEvent event) {
        usedImage.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_cancel:
                cancelOrder();
                break;
            case R.id.tv_pay:
                payDialog.show();
                break;
        }
    }

    public void requestPay(String pwd) {
        if (orderResult == null) {
            return;
        }
        // The amount and id come from orderResult; the constant codes and empty strings are sent
        // as they stand.
        OrderPayParam orderPayParam = new OrderPayParam(pwd, orderResult.getOrderPrice(), orderResult.getOrderId(), "4", "2", "", "");
        PayApiService payApiService = BaseServiceUtil.createService(PayApiService.class);
        BaseModel.sendRequest(this, payApiService.orderPay(orderPayParam),
                new BaseSubscriber(payListener, this));
    }

    public void renderOrder() {
        String orderStatusText = bindState(orderResult);
        statusText.setText(orderStatusText);

        // Each render starts a new countdown from orderResult.getTime() that writes into
        // countDownText.
        TextCountDownTimer timer = new TextCountDownTimer(orderResult.getTime(), countDownText);
        timer.setChineseFormat(true);
        timer.start();

        shopNameText.setText(orderResult.getShopName());
        orderIdText.setText("自提订单：" + orderResult.getOrderId());

        // The field and the adapter share the server's list, so the count below matches the rows
        // shown.
        skuList = orderResult.getSkus();
        skuAdapter.setData(skuList);

        // Sums quantities: one row of x2 and one of x1 give 共3件商品.
        int num = 0;
        for (SkuInfoResult skuInfoResult : skuList) {
            num += skuInfoResult.getNumber();
        }
        countText.setText("共" + num + "件商品");
        totalPriceText.setText("实付：¥" + orderResult.getOrderPrice());
        orderTimeText.setText("下单时间    " + orderResult.getCreateTime());

        // Only the first three images are drawn, one per thumbnail, and the switch skips extra
        // entries. With fewer images, the remaining thumbnails keep whatever they held.
        String[] strings = orderResult.getListImages();
        for (int i = 0; i < strings.length; i++) {
            switch (i) {
                case 0:
                    ImageUtils2.loadImageForActivity(activity, strings[i], firstImage);
                    break;
                case 1:
                    ImageUtils2.loadImageForActivity(activity, strings[i], secondImage);
                    break;
                case 2:
                    ImageUtils2.loadImageForActivity(activity, strings[i], thirdImage);
                    break;
            }
        }
        // This only shows the section and nothing here hides it, while the name is set in either
        // case.
        if (!TextUtils.isEmpty(orderResult.getComposeName())) {
            composeLayout.setVisibility(View.VISIBLE);
        }
        composeNameText.setText(orderResult.getComposeName());
        // The price line is a "¥" sized 12 dp followed by the compose products text at 15 dp, with
        // both sizes converted to pixels.
        SpanUtils.with(composeProductsText)
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12F))
                .append(orderResult.getComposeProducts())
                .setFontSize(ConvertUtils.dp2px(15F))
                .create();

    }

    public String bindState(OrderListResult order) {
        String status = "";
        // Clears the three panels so only the matching branch shows one; an unlisted state keeps
        // all hidden and returns "".
        hideStatusViews();
        switch (order.getState()) {
            case "1": // 待付款
                status = "等待付款";
                obligationLayout.setVisibility(View.VISIBLE);
                break;
            // States 2 and 3 draw the same label and code.
            case "2":
                status = "待核销";
                qrLayout.setVisibility(View.VISIBLE);
                // The code encodes JSON of a QRCodeBean holding the stored token, a fixed "2" and
                // the order id, at 200 px, and is rebuilt on every render.
                Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(
                        GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"), "2", order.getOrderId())), 200);
                qrImage.setImageBitmap(qrCodeBitmap);
                break;
            case "3":
                status = "待核销";
                qrLayout.setVisibility(View.VISIBLE);
                Bitmap usingBitmap = QRCodeEncoder.syncEncodeQRCode(
                        GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"), "2", order.getOrderId())), 200);
                qrImage.setImageBitmap(usingBitmap);
                break;
            case "4": // 已完成
                status = "已完成";
                qrLayout.setVisibility(View.VISIBLE);
                Bitmap completeBitmap = QRCodeEncoder.syncEncodeQRCode(
                        GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"), "2", order.getOrderId())), 200);
                qrImage.setImageBitmap(completeBitmap);
                usedImage.setVisibility(View.VISIBLE);
                break;
            case "5": // 已取消
                status = "已取消";
                completeText.setVisibility(View.VISIBLE);
                completeText.setText("订单已取消");
                break;
            case "7": // 已过期
                status = "已失效";
                qrLayout.setVisibility(View.VISIBLE);
                Bitmap expireBitmap = QRCodeEncoder.syncEncodeQRCode(
                        GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"), "2", order.getOrderId())), 200);
                qrImage.setImageBitmap(expireBitmap);
                // Swaps the stamp to the expired drawable before showing it.
                usedImage.setImageResource(R.mipmap.expired);
                usedImage.setVisibility(View.VISIBLE);
                break;
        }
        return status;
    }

    /**
     * Only these panels are reset; usedImage and qrImage keep what an earlier render or event set.
     */
    public void hideStatusViews() {
        obligationLayout.setVisibility(View.GONE);
        qrLayout.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
    }

    public void loadOrderDetail() {
        // Called by init and again after a pay or cancel success; the reply goes to
        // orderDetailListener.
        PayApiService service = BaseServiceUtil.createService(PayApiService.class);
        BaseModel.sendRequest(this, service.orderDetail(orderId, type, ""),
                new BaseSubscriber(orderDetailListener, this));
    }
}
