/*
 * Account and security menu. Its rows open the change-phone, change-password and payment-password
 * screens through their builders' start, and back closes it.
 */
package com.SybeVex.doMain.setting;

import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

public class SafeActivity extends BaseActivity {

    public TextView titleView;
    public ImageView dashView;


    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("账号与安全");
        dashView.setVisibility(android.view.View.GONE);
    }

    /**
     * Receives clicks wired by SafeActivity_. Ids not listed are ignored.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.rl_change_phone:
                ChangePhoneActivity_.createIntentBuilder(this).start();
                break;

            case R.id.rl_change_pw:
                ChangePwActivity_.createIntentBuilder(this).start();
                break;

            case R.id.rl_pay_pw:
                PayPwActivity_.intentBuilder(this).start();
                break;

        }
    }
}
