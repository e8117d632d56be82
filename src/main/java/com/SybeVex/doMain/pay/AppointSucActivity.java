/*
 * Shows the outcome of a successful booking. It loads the order by id, then fills in the item's
 * stock figures, booking deadline with a live countdown, image, name, store address and session
 * time. From the same response it builds a share link, drawn as a QR code and handed to a share
 * dialog once the item image has loaded. orderId must be set before init, since the detail request
 * sends it.
 */
package com.SybeVex.doMain.pay;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.CartResult;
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
import app.common.ImageUtils2;
import app.dialog.ShareDialog;
import app.dialog.TextCountDownTimer;
import com.gyf.immersionbar.ImmersionBar;

public class AppointSucActivity extends BaseActivity {

    public TextView titleView;

    public TextView salesView;

    public TextView maxStockView;

    public TextView endBookingView;

    public TextView countDownView;

    public RoundedImageView productImage;

    public TextView nameView;

    public TextView addressView;

    public TextView timeView;

    public ImageView qrCodeView;

    /**
     * Id of the booked order, sent with the detail request.
     */
    public String orderId;

    public TextCountDownTimer countDownTimer;

    /**
     * Null until the item's bitmap loads; the share button does nothing before then.
     */
    public ShareDialog shareHelper;

    public void onButtonClick(View target) {
        switch (target.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_share:
                if (shareHelper != null) {
                    shareHelper.show();
                }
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
        loadOrderDetail();
    }

    public void initView() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.colorC9);
        bar.init();
        titleView.setText("预约成功");
    }

    public void loadOrderDetail() {
        // The reply reaches bindOrderList through orderListListener and handleOrderList, and only
        // if renderResult accepts it.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderDetail(orderId, "1", ""), new BaseSubscriber<>(orderListListener, this));
    }

    public void bindOrderList(OrderListResult orderList) {
        // Uses only the first cart entry; the list must hold at least one.
        CartResult productInfoVo = orderList.getCartInfo().get(0);

        ProductResult productInfo = productInfoVo.getProductInfo();
        salesView.setText(productInfo.getAttrInfo().getStockNumber());
        maxStockView.setText(productInfo.getAttrInfo().getTotal());
        endBookingView.setText(TimeUtils.millis2String(AppStringUtils.toLong(productInfo.getAttrInfo().getEndBookingTime())));
        // Remaining time is the deadline minus now in milliseconds. For example, a deadline 600000
        // ms away gives a ten-minute countdown.
        long sets = AppStringUtils.toLong(productInfo.getAttrInfo().getEndBookingTime()) - TimeUtils.getNowMills();
        countDownTimer = new TextCountDownTimer(sets, countDownView);
        countDownTimer.setTickEnabled(true);
        countDownTimer.start();

        ImageUtils2.loadImageForActivity(this, productInfo.getImage(), productImage);
        nameView.setText(productInfo.getProductName());
        // Address and store name are joined with no separator.
        addressView.setText(orderList.getSystemStore().getAddress() + orderList.getSystemStore().getName());
        timeView.setText(TimeUtils.millis2String(AppStringUtils.toLong(productInfo.getAttrInfo().getStartTime()))
                + "至" + TimeUtils.millis2String(AppStringUtils.toLong(productInfo.getAttrInfo().getEndTime())));
        String urlGoal = "https://m.shop.example/attack-detail";
        // Carries the product id and sku as "id" and "unique", the parameter names AppointActivity
        // reads from a link.
        String extra = "?id=" + productInfo.getProductId() + "&unique=" + productInfo.getAttrInfo().getSkuId() + "&isShare=true&scheme=appoint";
        // The same link is encoded as a QR image of size 206 and also becomes the share URL.
        Bitmap shareCodeBitmap = QRCodeEncoder.syncEncodeQRCode(urlGoal + extra, 206);
        qrCodeView.setImageBitmap(shareCodeBitmap);

        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(productInfo.getProductName());
        shareParams.setText(productInfo.getKeyword());
        shareParams.setShareType(3);
        shareParams.setUrl(urlGoal + extra);
        // The dialog is built in this callback, so it exists only once the image data is ready.
        ImageUtils2.loadBitmap(this, productInfo.getImage(), bitmap -> {
            setShareImage(shareParams, bitmap);
        });
    }

    private void setShareImage(ShareParams shareParams, Bitmap image) {
        shareParams.setImageData(image);

        shareHelper = new ShareDialog(this, shareParams);
    }

    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderListListener = result -> {
        handleOrderList(result);
    };

    private void handleOrderList(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            extractOrderList(result);
        });
    }

    private void extractOrderList(HttpResult result) {
        bindOrderList((OrderListResult) result.getData());
    }
}
