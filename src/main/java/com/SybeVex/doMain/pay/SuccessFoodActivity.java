/*
 * Shows a paid food order's price and a QR code for it, and marks the order as used when an
 * OrderVerifiedEvent arrives. init() styles the screen, registers with EventBus and requests the
 * detail for orderId. The reply flows through resultListener and onOrderData into showOrder.
 * SuccessFoodActivity_ fills the view fields and orderId before init runs.
 */
package com.SybeVex.doMain.pay;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;

import app.common.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;

import app.holder.OrderVerifiedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuccessFoodActivity extends BaseActivity {

    public TextView titleView;

    public TextView priceView;

    public ImageView qrCodeView;

    public ImageView usedView;

    public String orderId;

    /**
     * ResultUtil.renderResult decides whether the callback runs; when it does, the order data
     * reaches showOrder.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> resultListener = res -> {
        ResultUtil.renderResult(this, res, () -> onOrderData(res));
    };

    private void onOrderData(HttpResult<OrderListResult> res) {
        showOrder(res.getData());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_home:
                MainActivity_.intent(this).start();
                break;
            case R.id.tv_to_order:
                // Opens the order detail for this orderId with type "1"; finish is not called, so
                // this screen stays beneath it.
                OrderFoodDescActivity_.newIntentBuilder(this).withOrderId(orderId).withType("1").start();
                break;
        }
    }

    public void init() {
        initView();
        requestOrderDetail();
    }

    public void initView(){
        ImmersionBar.with(SuccessFoodActivity.this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorFb1).init();
        // Paired with the unregister in onDestroy, so the bus stops delivering to this screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
        titleView.setText("支付成功");
    }

    public void requestOrderDetail() {
        // orderId comes from the intent extra; if it was never supplied, the request is sent with
        // null.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDetail(orderId, "1", ""), new BaseSubscriber<>(resultListener, SuccessFoodActivity.this));
    }

    public void showOrder(OrderListResult orderListResult) {
        // The price is prefixed as text, so an orderPrice of 12.50 shows as ¥12.50.
        priceView.setText("¥" + orderListResult.getOrderPrice());
        // The order is encoded as JSON into a 200px QR code.
        Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"), "2", orderListResult.getOrderId())), 200);
        qrCodeView.setImageBitmap(qrBitmap);
    }

    @Subscribe
    public synchronized void onEventMainThread(OrderVerifiedEvent event) {
        // Once shown, the used marker stays visible, because nothing here hides it again.
        usedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
