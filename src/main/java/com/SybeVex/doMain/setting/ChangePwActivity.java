/*
 * Sets a new login password for the phone number stored in SPUtils under "phone". The user
 * requests a code, enters it along with the new password twice, and submits. Submission checks the
 * password length, the code and that both entries match before calling changePw. The response goes
 * to ResultUtil.renderResult with a callback that shows the message in a dialog and finishes the
 * screen. Sending a code starts the countdown, which controls the verify button through listeners
 * set in initView.
 */
package com.SybeVex.doMain.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.ChangePhoneParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.LoginApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.common.DialogUtils;
import app.dialog.SingletonCountDownTimer;

public class ChangePwActivity extends BaseActivity{

    public TextView titleView;
    public TextView submitButton;

    public ImageView dashView;

    public TextView phoneView;
    public EditText smsInput;
    public TextView verifyButton;
    public EditText newPwInput;
    public EditText confirmPwInput;

    public SingletonCountDownTimer countdownTimer = SingletonCountDownTimer.getInstance();

    /**
     * Read once when the instance is constructed, before onCreate; later changes to the stored
     * value are not seen by this screen.
     */
    public String phone = SPUtils.getInstance().getString("phone");

    public SubscriberOnNextListener<HttpResult> sendCodeListener = new SubscriberOnNextListener<HttpResult>() {
        @Override
        public void onNext(HttpResult httpResult) {
            ToastUtils.showShort("验证码发送成功");
        }
    };

    public SubscriberOnNextListener<HttpResult> changePwListener = this::handleChangeResult;


    private void handleChangeResult(HttpResult httpResult){
        ResultUtil.renderResult(ChangePwActivity.this, httpResult, ()->showMessageAndFinish(httpResult));
    }

    private void showMessageAndFinish(HttpResult result){
        DialogUtils.showMaterialTip(result.getMessage(), ()->finish());
    }

    public void submitNewPassword(){
        String verifyCode = smsInput.getText().toString();
        String password = newPwInput.getText().toString();
        String confirmPassword = confirmPwInput.getText().toString();

        // Length must be 6 to 20 inclusive: 5 characters is rejected, 6 and 20 pass, and 21 is
        // rejected. The checks run in order, so a bad password is reported before a missing code
        // or a mismatch.
        if(TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            ToastUtils.showLong("请输入符合格式的密码");
            return;
        }

        if(TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }

        if (!password.equals(confirmPassword)) {
            ToastUtils.showLong("请输入一致的密码");
            return;
        }

        // The same parameter type used for the phone change carries both password entries, the
        // stored number and the code.
        ChangePhoneParam param = new ChangePhoneParam(password, confirmPassword, phone, verifyCode);

        LoginApiService apiService = BaseServiceUtil.createService(LoginApiService.class);
        BaseModel.sendRequest(ChangePwActivity.this, apiService.changePw(param), new BaseSubscriber<HttpResult>(changePwListener, ChangePwActivity.this));
    }

    /**
     * Unlike the phone screen, there is no format check here because the number comes from storage
     * rather than input. The countdown starts regardless of the response.
     */
    public void sendVerifyCode(){

        LoginApiService apiService = BaseServiceUtil.createService(LoginApiService.class);
        BaseModel.sendRequest(ChangePwActivity.this, apiService.verify(phone), new BaseSubscriber<HttpResult>(sendCodeListener, ChangePwActivity.this));

        countdownTimer.start();
    }


    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_verify:
                sendVerifyCode();
                break;
            case R.id.tv_right:
                submitNewPassword();
                break;

        }
    }

    public void init() {
        initView();
    }

    public void initView() {

        titleView.setText("设置登录密码");

        submitButton.setText("完成");
        dashView.setVisibility(View.GONE);

        phoneView.setText(phone);

        // Ticks disable the verify button and show the value divided by 1000 with an S; finish
        // re-enables it with its original label.
        countdownTimer.setTickListener((time)->{
            verifyButton.setEnabled(false);
            verifyButton.setText(time/1000 + "S");
        });
        countdownTimer.setFinishListener(()->{
            verifyButton.setEnabled(true);
            verifyButton.setText("发送验证码");
        });
    }
}
