/*
 * Shows a completed payment: init() styles the status bar, sets the title, subscribes to the
 * EventBus and requests the order for orderId. The loaded order fills costView with its price and
 * qrCodeView with a QR code built from it, and a later OrderVerifiedEvent reveals usedView. init()
 * expects the view fields and orderId to be set by a subclass before it is called, and the
 * EventBus registration made in initView is undone in onDestroy.
 */
package com.SybeVex.doMain.pay;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.OrderVerifiedEvent;
import app.common.GsonUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuccessRaisingActivity extends BaseActivity
{

    public TextView titleView;

    public TextView costView;

    public ImageView qrCodeView;

    public ImageView usedView;

    public String orderId;


    /**
     * Field initialisers run before any method, so this listener exists by the time
     * loadOrderDetail hands it to BaseSubscriber.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderListener=(result) -> onOrderResponse(result);


    private void onOrderResponse(HttpResult result){
       ResultUtil.renderResult(this,result,()->onOrderLoaded(result));
    }

    private void onOrderLoaded(HttpResult result){
        // The cast expects the order-detail call to return an OrderListResult; any other payload
        // type throws ClassCastException.
        OrderListResult orderResult=(OrderListResult)result.getData();
        showOrderInfo(orderResult);
    }


    public void loadOrderDetail(){
        // The request is asynchronous and its response comes back through orderListener; orderId
        // is sent as is, even when null.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDetail(orderId,"1",""),
                new BaseSubscriber(orderListener,this));

    }


    public void onButtonClick(View v)
    {
        switch(v.getId())
        {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_home:
                MainActivity_.intent(this).start();
                break;
            case R.id.tv_to_order:
                OrderDescActivity_.intent(this).orderId(orderId).type("1").start();
                break;

        }

    }

    public void init() {
        initView();
        loadOrderDetail();
    }

    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorFb1).init();
        // Registering here means a second init() call would register the same subscriber twice,
        // which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        titleView.setText("支付成功");
    }



    public void showOrderInfo(OrderListResult orderResult){
        // The price is appended exactly as returned, e.g. an order price of 99.00 shows as ¥99.00.
        costView.setText("¥"+orderResult.getOrderPrice());
        // the QR code carries the user's token, type "2" and the order id as JSON
        Bitmap  mBitmap = QRCodeEncoder.syncEncodeQRCode(GsonUtils.toJson(new QRCodeBean(SPUtils.getInstance().getString("token"),"2",orderResult.getOrderId())), 200);
        qrCodeView.setImageBitmap(mBitmap);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public    synchronized void onEventMainThread(OrderVerifiedEvent event)
    {

       usedView.setVisibility(View.VISIBLE);
    }



}
