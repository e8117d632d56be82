/*
 * Links a third-party account to a phone number after the user verifies an SMS code. Taps go to
 * onClick: verify requests a code and starts the countdown, and login always shows the agreement
 * dialog. The dialog's onNegative leads to submitBind, which sends the phone, the code, the
 * third-party head image URL and openid, and the JPush registration ID through updateWxPhone. A
 * successful reply stores the token, signs into JMessage and routes by member level.
 */
package com.SybeVex.doMain.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.personal.PersonalInfoActivity_;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.UpdateWxPhoneParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ThirdUserInfo;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.LoginApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.uniquestudio.library.CircleCheckBox;

import app.common.JMessageLoginUtils;
import app.dialog.SingletonCountDownTimer;

public class PlatformBindPhoneActivity extends BaseActivity {
    public TextView titleText;
    public EditText phoneEdit;
    public EditText smsEdit;
    public TextView loginButton;
    public TextView verifyButton;
    public CircleCheckBox agreeCheckBox;

    public Intent webIntent;
    /**
     * Obtained through getInstance; its callbacks are pointed at this screen once, in initView.
     */
    public SingletonCountDownTimer countDownHelper;

    /**
     * Must be assigned before submitBind runs, because its head image URL and openid go into the
     * request.
     */
    public ThirdUserInfo thirdUserInfo;

    public PlatformBindPhoneActivity(){
        super();
        countDownHelper = SingletonCountDownTimer.getInstance();
    }

    public void init() {
        initView();
    }

    /**
     * The countdown callbacks are set here, not in onResume. Whichever code set them last is the
     * one that receives ticks.
     */
    public void initView() {
        titleText.setText("绑定手机号");
        webIntent =new Intent(this, BrowseWebActivity.class);
        countDownHelper.setTickListener(this::updateCountdown);
        countDownHelper.setFinishListener(this::resetVerifyButton);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_verify:{
                requestVerifyCode();
                break;
            }
            // Shows the dialog every time, without looking at the check box first.
            case R.id.tv_login:{
                showAgreementDialog();
            break;
            }
            case R.id.tv_service_proxy:
                webIntent.putExtra("h5Url","https://h5.service.example/service-proxy");
                webIntent.putExtra("h5Title", "服务条款");
                startActivity(webIntent);
                break;
            case R.id.tv_secret_proxy:
                webIntent.putExtra("h5Url","https://h5.service.example/secret-proxy");
                webIntent.putExtra("h5Title", "隐私协议");
                startActivity(webIntent);
                break;

        }
    }

    private void updateCountdown(long time){
        verifyButton.setEnabled(false);
        // Integer division drops the remainder. For example, a tick of 59999 shows "59S".
        verifyButton.setText(String.valueOf(time / 1000) + "S");
    }

    private void resetVerifyButton(){
        verifyButton.setEnabled(true);
        verifyButton.setText("发送验证码");
    }

    /**
     * Does nothing but show a toast if the phone fails RegexUtils.isMobileSimple. The countdown
     * starts without waiting for the reply.
     */
    public void requestVerifyCode(){
        String phoneNumber =phoneEdit.getText().toString();
        if(!RegexUtils.isMobileSimple(phoneNumber)){
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }
        SubscriberOnNextListener<HttpResult> verifyOnNext = this::onVerifySent;
        BaseModel.sendRequest(this, BaseServiceUtil.createService(LoginApiService.class).verify(phoneNumber),new BaseSubscriber(verifyOnNext, this));
        countDownHelper.start();
    }

    public void showAgreementDialog() {
        DialogUIUtils.showAlert(this , "服务协议及隐私保护", "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》《隐私条款》", "", "",
                "不同意", "同意", false, false, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        // Only this callback proceeds: it checks the box and submits. onPositive
                        // is empty, so that choice only closes the dialog.
                        agreeCheckBox.setChecked(true);
                        submitBind();
                    }
                }).show();
    }

    /**
     * Needs a valid phone and a non-empty code before the bind request is sent.
     */
    public void submitBind() {
        String phoneNumber =phoneEdit.getText().toString();
        String verifyToken = smsEdit.getText().toString();
        if(!RegexUtils.isMobileSimple(phoneNumber)){
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(verifyToken)){
            ToastUtils.showLong("请输入验证码");
            return;
        }

        UpdateWxPhoneParam param = new UpdateWxPhoneParam(thirdUserInfo.getHeadimgurl(),phoneNumber,verifyToken,thirdUserInfo.getOpenid(),JPushInterface.getRegistrationID(this));
        SubscriberOnNextListener<HttpResult<UserInfoResult>> bindOnNext = this::onBindResult;
        BaseModel.sendRequest(this,BaseServiceUtil.createService(LoginApiService.class).updateWxPhone(param),
                new BaseSubscriber<>(bindOnNext, this));
    }

    /**
     * Focuses the code field and opens the keyboard 200 ms later on the UI thread.
     */
    private void onVerifySent(HttpResult ignoredResult) {
        ToastUtils.showShort("验证码发送成功");
        ThreadUtils.runOnUiThreadDelayed(
                ()-> focusSmsInput(),
                200);

    }

    private void onBindResult(HttpResult<UserInfoResult> result) {
        // saveLoginAndNavigate is passed as a callback. ResultUtil.renderResult decides whether it
        // runs.
        ResultUtil.renderResult(this, result, ()->saveLoginAndNavigate(result));
    }

    private void focusSmsInput(){
        smsEdit.requestFocus();
        KeyboardUtils.showSoftInput(smsEdit);
    }

    /**
     * Reads the token and JMessage credentials from result.getData(), then routes by member level.
     * A level above 0 always goes to the main screen, a level of 0 goes to profile registration,
     * and a negative level leaves this screen open.
     */
    private void saveLoginAndNavigate(HttpResult<UserInfoResult> result) {
        SPUtils.getInstance().put("token", result.getData().getToken());
        JMessageLoginUtils.loginJMessage(result.getData().getJpushUser(),result.getData().getJpushPassword());
        if(result.getData().getMemberLevelId() > 0){
            MainActivity_.intent(this).start();
            finish();
        }else if (result.getData().getMemberLevelId() == 0){
            PersonalInfoActivity_.intent(this)
                    .register(true)
                    .start();
            finish();
        }
    }
}
