/*
 * Shows one appointment order: its status, product, venue, time window, verification QR code,
 * booking countdown and price, with buttons to share, cancel, delete or pay. init first builds the
 * share QR code and share parameters from productResult, then requests the order detail by
 * orderId. The reply is stored in orderResult, and bindOrderDetail fills the views from both
 * orderResult and productResult. Cancel and delete send requests built from orderResult. A
 * successful cancel reloads and rebinds the detail, and a successful delete closes the screen.
 * productResult must be non-null and the views bound before init runs.
 */
package com.SybeVex.doMain.user.order;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.pay.AppointActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderCancelParam;
import com.SybeVex.http.param.OrderDeleteParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.ImageUtils2;
import app.common.AppStringUtils;
import app.dialog.ShareDialog;
import app.dialog.TextCountDownTimer;

public class OrderAppointDescActivity extends BaseActivity {

    public TextView titleText;
    public ImageView statusImage;
    public TextView statusText;
    public TextView remainText;
    public RoundedImageView productImage;
    public TextView nameText;
    public TextView addressText;
    public TextView timeText;
    public LinearLayout payTypeLayout;
    public TextView payTypeText;
    public TextView createTimeText;
    public LinearLayout verifyCodeLayout;
    public TextView entranceTimeText;
    public ImageView qrCodeImage;
    public TextView verifyCodeText;
    public LinearLayout shareLayout;
    public TextView endBookingTimeText;
    public TextView countDownText;
    public TextView salesText;
    public TextView maxStockText;
    public ImageView shareCodeImage;
    public TextView payPriceText;
    public TextView cancelOrderText;
    public TextView payText;
    public TextView refundText;
    public TextView deleteOrderText;
    /**
     * Null until the first detail reply arrives. Cancel and delete both read it.
     */
    public OrderListResult orderResult;
    public TextCountDownTimer countDownTimer;
    public ProductResult productResult;
    /**
     * Built only after the product image bitmap has loaded, so it can still be null when share is
     * tapped.
     */
    public ShareDialog shareDialog;
    public ShareParams shareParams = new ShareParams();
    public String orderId;

    public void init(){
        initView();
        loadOrderDetail();
    }

    public void initView() {
        titleText.setText("订单详情");
    //拼接二维码推广链接
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        builder.append("id=");
        builder.append(productResult.getProductId());
        builder.append("&");
        builder.append("unique=");
        builder.append(productResult.getAttrInfo().getSkuId());
        builder.append("&");
        builder.append("isShare=true");
        builder.append("&");
        builder.append("scheme=appoint");


        //生成推广二维码
        Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode("https://wx.share.example/attack-detail" + builder.toString(), 206);
        // The link is encoded synchronously on the calling thread into a QR bitmap of size 206.
        shareCodeImage.setImageBitmap(qrCode);

        //初始化分享 参数
        shareParams.setTitle(productResult.getProductName());
        shareParams.setText(productResult.getKeyword());
        shareParams.setShareType(3);
        // The same link goes into the share parameters, so the QR code and the shared URL always
        // match.
        shareParams.setUrl("https://wx.share.example/attack-detail" + builder.toString());
        // The image loads asynchronously, and setShareImage completes the share setup once the
        // bitmap arrives.
        ImageUtils2.loadBitmap(this, productResult.getImage(), this::setShareImage);
    }
    private void setShareImage(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        // The dialog is created only after the image data is set, so it carries the image.
        shareDialog = new ShareDialog(this, shareParams);
    }
    /**
     * Listener fields are created with the instance, so they exist before any request is sent.
     * Each one forwards the reply to a private handler.
     */
    public SubscriberOnNextListener<HttpResult<OrderListResult>> orderDetailListener = result -> onOrderDetailResult(result);

    public void loadOrderDetail() {
        // Fetches the detail for orderId. The reply reaches orderDetailListener through
        // BaseSubscriber.
        BaseModel
                .sendRequest(this, BaseServiceUtil
                                .createService(PayApiService.class)
                                .orderDetail(this.orderId, "2", ""),
                        new BaseSubscriber<>(orderDetailListener, this));
    }
    private void onOrderDetailResult(HttpResult<OrderListResult> result) {
        // handleOrderDetail runs only if renderResult invokes this callback.
        ResultUtil.renderResult(this, result, () -> {
            handleOrderDetail(result);
        });
    }

    private void handleOrderDetail(HttpResult<OrderListResult> result) {
        orderResult = result.getData();
        bindOrderDetail();
    }

    public SubscriberOnNextListener<HttpResult> cancelOrderListener = result -> onCancelOrderResult(result);

    public void cancelOrder() {
        // Requires orderResult from an earlier detail load. The second argument is passed as an
        // empty string.
        OrderCancelParam orderCancelParam = new OrderCancelParam(orderResult.getOrderId(), "");
        BaseModel
                .sendRequest(this, BaseServiceUtil
                                .createService(PayApiService.class)
                                .orderCancel(orderCancelParam),
                        new BaseSubscriber<>(cancelOrderListener, this));
    }
    private void onCancelOrderResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            handleCancelSuccess();
        });
    }

    public void deleteOrder() {
        OrderDeleteParam orderDeleteParam = new OrderDeleteParam(orderResult.getOrderId());
        BaseModel
                .sendRequest(this, BaseServiceUtil
                                .createService(PayApiService.class)
                                .orderDelete(orderDeleteParam),
                        new BaseSubscriber<>(deleteOrderListener, this));
    }
    public SubscriberOnNextListener<HttpResult> deleteOrderListener = result -> onDeleteOrderResult(result);
    private void onDeleteOrderResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            handleDeleteSuccess();
        });
    }

    private void handleCancelSuccess() {
        ToastUtils.showLong("取消订单成功");
        // Reloading rebinds every view with the order's new status.
        loadOrderDetail();
    }
    private void handleDeleteSuccess() {
        ToastUtils.showLong("删除订单成功");
        // A deleted order has no detail left to show, so the screen closes.
        finish();
    }
    //绑定订单详情数据
    public void bindOrderDetail() {
        // Status comes first: this call sets which sections and buttons are visible and returns
        // the label for statusText.
        String orderStatusText = updateStatusViews(orderResult);
        statusText.setText(orderStatusText);
        String msg=orderResult.get_status().get_msg();
        remainText.setText(msg);

        //refresh information
        ImageUtils2.loadImageForActivity(this, productResult.getImage(), productImage);
        nameText.setText(productResult.getProductName());
        // The address and store name are joined with no separator.
        addressText.setText(orderResult.getSystemStore().getAddress() + orderResult.getSystemStore().getName());
        StringBuilder builder = new StringBuilder();
        // Start and end times are millisecond strings converted by toLong and formatted with
        // TimeUtils' default pattern, then joined around a separator character.
        builder.append(TimeUtils.millis2String(AppStringUtils.toLong(productResult.getAttrInfo().getStartTime())));
        builder.append("至");
        builder.append(TimeUtils.millis2String(AppStringUtils.toLong(productResult.getAttrInfo().getEndTime())));
        timeText.setText(builder.toString());
        payTypeText.setText(orderResult.get_status().get_payType());
        createTimeText.setText(orderResult.getCreateTime());

        StringBuilder entranceBuilder = new StringBuilder();
        entranceBuilder.append("凭电子票入场至现场核销后入场；");
        // Reads timeText back, so timeText must be set above before this line.
        entranceBuilder.append(timeText.getText());
        entranceTimeText.setText(entranceBuilder.toString());

        // The verification code is both drawn as a QR bitmap of size 264 and shown as text below
        // it.
        qrCodeImage.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(orderResult.getVerifyCode(), 264));
        verifyCodeText.setText(orderResult.getVerifyCode());


        endBookingTimeText.setText(TimeUtils.millis2String(AppStringUtils.toLong(productResult.getAttrInfo().getEndBookingTime())) + "进行最终确认");
        // Milliseconds left until the booking deadline. A deadline 90,000 ms after now gives
        // 90000, and a deadline already past gives a negative value.
        long diff = AppStringUtils.toLong(productResult.getAttrInfo().getEndBookingTime()) - TimeUtils.getNowMills();

        //初始化计时器
        countDownTimer = new TextCountDownTimer(diff, countDownText);
        countDownTimer.setChineseFormat(true);
        countDownTimer.start();
        // The booked count and the minimum count come from the product's attribute info, not from
        // the order.
        salesText.setText("当前已预约：" + productResult.getAttrInfo().getPerson() + "人");
        maxStockText.setText("该场次最低开场人次：" + productResult.getAttrInfo().getTotal() + "人");
        payPriceText.setText("¥" + orderResult.getPayPrice());
    }
    /**
     * An unpaid order (paid "0") is shown as awaiting payment unless it is cancelled. An unmatched
     * status returns "" and changes no views besides hiding the cancel and pay buttons.
     */
    public String updateStatusViews(OrderListResult order) {
        String status = "";
        // Cancel and pay are hidden on every call and are shown again only in the unpaid branch.
        cancelOrderText.setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        // Example: paid "0" with status "2001" skips this branch and falls to the cancelled case,
        // while paid "1" with status "3" is shown as completed. getPaid() must be non-null here.
        if (order.getPaid().equals("0") && !"2001".equals(order.getStatus())) {
            statusImage.setBackgroundResource(R.mipmap.status1);
            status = "等待付款";
            // Apart from the cancel and pay buttons, this method only makes views visible. Other
            // views shown for an earlier status stay visible after a reload.
            remainText.setVisibility(View.VISIBLE);
            cancelOrderText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.VISIBLE);
        } else {
            // Status "2002" gets the same treatment as "0", "1" and "2".
            switch (order.getStatus()) {
                case "0":
                case "1":
                case "2":
                case "2002":
                    statusImage.setBackgroundResource(R.mipmap.status1);
                    status = "待使用";
                    verifyCodeLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    statusImage.setBackgroundResource(R.mipmap.status4);
                    status = "已完成";
                    payTypeLayout.setVisibility(View.VISIBLE);
                    deleteOrderText.setVisibility(View.VISIBLE);
                    break;
                case "2001":
                    statusImage.setBackgroundResource(R.mipmap.status3);
                    status = "已取消";
                    payTypeLayout.setVisibility(View.VISIBLE);
                    deleteOrderText.setVisibility(View.VISIBLE);
                    break;
                case "2003":
                    statusImage.setBackgroundResource(R.mipmap.status1);
                    status = "等待预约成功";
                    shareLayout.setVisibility(View.VISIBLE);
                    refundText.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return status;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_share:
                // Tapping share does nothing until the share image has loaded and the dialog
                // exists.
                if (shareDialog != null)
                    shareDialog.show();
                break;
            case R.id.tv_cancel_order:
                cancelOrder();
                break;
            case R.id.tv_delete_order:
                deleteOrder();
                break;
            case R.id.tv_pay:
                // Opens AppointActivity_ with this product's id and SKU id.
                AppointActivity_.intent(this)
                        .setProductId(productResult.getProductId())
                        .setSkuId(productResult.getSkuId())
                        .start();
                break;
        }
    }
}
