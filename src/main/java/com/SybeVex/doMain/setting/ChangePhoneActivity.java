/*
 * Lets the user request a verification code for a new phone number and then submit the number with
 * that code. Both actions first check the typed number and then send a request through
 * BaseModel.sendRequest, using a BaseSubscriber that wraps a listener. Sending a code also starts
 * the countdown that keeps the verify button disabled until it finishes. A change response goes to
 * ResultUtil.renderResult with a callback that shows the response message in a dialog and finishes
 * the screen.
 */
package com.SybeVex.doMain.setting;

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
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.common.DialogUtils;
import app.dialog.SingletonCountDownTimer;

public class ChangePhoneActivity extends BaseActivity{

    public TextView titleView;

    public ImageView dashView;

    public EditText phoneInput;
    public EditText smsInput;
    public TextView verifyButton;
    public TextView nextButton;


    /**
     * Its tick and finish listeners are set in initView, and those listeners drive the verify
     * button's state.
     */
    public SingletonCountDownTimer countdownTimer = SingletonCountDownTimer.getInstance();

    public SubscriberOnNextListener<HttpResult> sendCodeListener = new SubscriberOnNextListener<HttpResult>() {
        @Override
        public void onNext(HttpResult httpResult) {
            ToastUtils.showShort("验证码发送成功");
        }
    };

    public SubscriberOnNextListener<HttpResult> changePhoneListener = this::handleChangeResult;


    private void handleChangeResult(HttpResult httpResult){
        // renderResult receives the callback and decides whether to run it; the callback shows the
        // message in a dialog and passes finish as that dialog's action.
        ResultUtil.renderResult(ChangePhoneActivity.this, httpResult, ()->showMessageAndFinish(httpResult));
    }

    private void showMessageAndFinish(HttpResult result){
        DialogUtils.showMaterialTip(result.getMessage(), ()->finish());
    }


    public void submitChangePhone(){
        String phone = phoneInput.getText().toString();
        String verifyCode = smsInput.getText().toString();
        if(!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }

        // Only the number and the code come from input; the first two parameter slots are sent as
        // empty strings here.
        ChangePhoneParam param = new ChangePhoneParam("", "", phone, verifyCode);

        SettingApiService apiService = BaseServiceUtil.createService(SettingApiService.class);
        BaseModel.sendRequest(ChangePhoneActivity.this, apiService.changePhone(param), new BaseSubscriber<HttpResult>(changePhoneListener, ChangePhoneActivity.this));
    }

    public void sendVerifyCode(){
        String phone = phoneInput.getText().toString();
        if(!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }

        LoginApiService apiService = BaseServiceUtil.createService(LoginApiService.class);
        BaseModel.sendRequest(ChangePhoneActivity.this, apiService.verify(phone), new BaseSubscriber<HttpResult>(sendCodeListener, ChangePhoneActivity.this));

        // Started right after the request is handed off rather than inside sendCodeListener, so
        // the countdown runs whatever the response is.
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
            case R.id.tv_next:
                submitChangePhone();
                break;

        }
    }

    public void init() {
        initView();
    }

    public void initView() {

        titleView.setText("修改手机号");
        dashView.setVisibility(View.GONE);

        // Each tick keeps the button disabled and shows the tick value divided by 1000 with an S
        // suffix; finishing restores the label and allows sending again.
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
