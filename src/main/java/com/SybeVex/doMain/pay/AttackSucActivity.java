/*
 * Shows the details of one order after a purchase. init sets up the status bar and title, then
 * asks the pay service for the order named by orderId. The reply flows through orderListener and
 * handleResult into showOrderDetail, which fills in the product, venue, time range and a QR code
 * of the verify code. orderId and the view fields must be set before init runs, and the subclass
 * that launches this screen does both. Its three buttons go back, open the order list or open the
 * home screen.
 */
package com.SybeVex.doMain.pay;

import app.common.ImageUtils2;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.AppStringUtils;
import com.gyf.immersionbar.ImmersionBar;

public class AttackSucActivity extends BaseActivity {
    public TextView titleText;
    public RoundedImageView productImage;
    public TextView productNameText;
    public TextView addressText;
    public TextView timeText;
    public TextView entranceTimeText;
    public ImageView qrCodeImage;
    public TextView verifyCodeText;

    public String orderId;

    /**
     * Bound once per instance; handleResult takes the raw HttpResult and casts the data itself.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderListener = result -> handleResult(result);

    private void handleResult(HttpResult httpResult) {
        // The lambda that reads the data is handed to ResultUtil.renderResult, which decides when
        // it runs, so showOrderDetail is reached only through that call.
        ResultUtil.renderResult(this, httpResult, () -> {
            OrderListResult orderListResult = (OrderListResult) httpResult.getData();
            showOrderDetail(orderListResult);
        });
    }

    public void requestOrderDetail() {
        BaseSubscriber subscriber = new BaseSubscriber(orderListener, this);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDetail(orderId, "1", ""), subscriber);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_order:
                OrderActivity_.intentBuilder(this).start();
                break;
            case R.id.tv_to_home:
                MainActivity_.intent(this).start();
                break;
        }
    }

    public void init() {
        initView();
        requestOrderDetail();
    }

    public void initView() {
        //        设置状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorFDC);
        immersionBar.init();
        titleText.setText("购票成功");
    }

    public void showOrderDetail(OrderListResult result) {
        // Only the first cart entry is shown; an order whose cart list is empty makes get(0) throw
        // IndexOutOfBoundsException.
        ProductResult productInfo = result.getCartInfo().get(0).getProductInfo();

        ImageUtils2.loadImageForActivity(this, productInfo.getImage(), productImage);
        productNameText.setText(productInfo.getProductName());
        addressText.setText(result.getSystemStore().getAddress()+result.getSystemStore().getName());
        // Start and end times arrive as strings, become millisecond longs through
        // AppStringUtils.toLong and are formatted by TimeUtils.millis2String, joined with 至
        // between them.
        timeText.setText(TimeUtils.millis2String(AppStringUtils.toLong(productInfo.getAttrInfo().getStartTime())) + "至" + TimeUtils.millis2String(AppStringUtils.toLong(productInfo.getAttrInfo().getEndTime())));
        // Reads back the text just placed in timeText, so this must stay after the line above.
        entranceTimeText.setText("凭电子票入场至现场核销后入场；"+timeText.getText());
        // Encodes the verify code as a 264-pixel QR bitmap on the calling thread; the same code is
        // also shown as text below.
        qrCodeImage.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(result.getVerifyCode(), 264));
        verifyCodeText.setText("检票码："+result.getVerifyCode());
    }
}
