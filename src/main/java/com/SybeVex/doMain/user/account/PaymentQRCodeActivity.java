/*
 * Shows a payment QR code built from the saved login token. initView puts the value stored under
 * "token", "1" and an empty string into a QRCodeBean, serializes it to JSON, and encodes it as a
 * QR bitmap of size 500 shown in qrImage.
 */
package com.SybeVex.doMain.user.account;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.blankj.utilcode.util.SPUtils;

import app.common.GsonUtils;

public class PaymentQRCodeActivity extends BaseActivity {

    public TextView titleText;

    public ImageView qrImage;

    /**
     * Bound to the back area; any other view id is ignored.
     */
    public void handleBackClick(View view){
        if(view.getId() == R.id.ll_back){
            finish();
        }
    }

    public void init() {
        initView();
    }

    public void initView() {
        titleText.setText("付款码");
        QRCodeBean qrCodeBean = new QRCodeBean(
                SPUtils.getInstance().getString("token"),
                "1",""
        );
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(
                GsonUtils.toJson(
                        qrCodeBean), 500);
        qrImage.setImageBitmap(bitmap);
    }
}
