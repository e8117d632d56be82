/*
 * Shows a payment-success screen with a price and links home or to the order detail; unlike the
 * other success screens, it makes no request and shows the price field as given.
 */
package com.SybeVex.doMain.pay;

import android.view.View;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity_;

import com.gyf.immersionbar.ImmersionBar;

public class SuccessPostActivity extends BaseActivity {

    public TextView titleView;
    public TextView priceView;
    public String price;
    public String orderId;

    public void onClick(View view) {
        switch (view.getId()) {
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
    }

    public void initView(){
        ImmersionBar.with(SuccessPostActivity.this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorFb1).init();
        titleView.setText("支付成功");
        // A null price prints as ¥null, because of Java string concatenation.
        priceView.setText("¥" + price);
    }
}
