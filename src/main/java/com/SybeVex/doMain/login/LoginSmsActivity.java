/*
 * Logs a user in with a phone number and an SMS code. The verify and login buttons both reach
 * LoginApiService through BaseModel.sendRequest: verify asks for a code, and login sends the
 * phone, the code, a request type and the JPush registration ID. onClick routes every tap. The
 * verify tap always passes through the agreement dialog, but the login tap does so only while the
 * check box is unchecked. A countdown timer drives the verify button's label. A successful login
 * stores the token, signs into JMessage and picks the next screen by member level.
 */
package com.SybeVex.doMain.login;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.personal.PersonalInfoActivity_;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.LoginSmsParam;
import com.SybeVex.http.result.HttpResult;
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
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.uniquestudio.library.CircleCheckBox;

import app.common.JMessageLoginUtils;
import app.common.ThirdLoginPresenter;
import app.dialog.SingletonCountDownTimer;

public class LoginSmsActivity extends BaseActivity {
    public TextView titleText;
    public EditText phoneEdit;
    public EditText smsEdit;
    public TextView loginButton;
    public TextView verifyButton;
    public LinearLayout thirdPartLayout;
    public LinearLayout proxyLayout;
    public CircleCheckBox agreeCheckBox;

    /**
     * Kept so the anonymous TextWatcher below can hand the activity to
     * KeyboardUtils.hideSoftInput.
     */
    public Activity activity;
    public Intent webIntent;
    public ThirdLoginPresenter wechatHelper;
    /**
     * Obtained through getInstance rather than built here; its tick and finish callbacks are
     * pointed at this screen in onResume.
     */
    public SingletonCountDownTimer countDownHelper;
    //是否需要登录后跳转主页
    public boolean toMainOnLogin;

    /**
     * View fields are still null at this point; they are filled only after the layout is bound.
     * toMainOnLogin starts true and is replaced only when the launching intent carries the
     * "isToMain" extra.
     */
    public LoginSmsActivity(){
        super();
        activity = this;
        wechatHelper = new ThirdLoginPresenter(this);
        countDownHelper = SingletonCountDownTimer.getInstance();
        toMainOnLogin = true;
    }

    /**
     * Runs only after the views are bound, because initView writes to titleText and smsEdit.
     */
    public void init() {
        initView();
    }

    public void initView() {
        titleText.setText("登录");
        // One intent is reused for both agreement pages; each click overwrites the same two extras
        // before starting it, so no value from an earlier click remains.
        webIntent =new Intent(this, BrowseWebActivity.class);
        smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the keyboard when the field holds exactly 4 characters. For example,
                // typing the fourth digit hides it, while 3 or 5 characters leave it open.
                if(editable.toString().length() == 4){
                    KeyboardUtils.hideSoftInput(activity);
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // The tick and finish callbacks are registered again on every resume, so a countdown that
        // is still running keeps updating this screen's button after it returns to the foreground.
        countDownHelper.setTickListener(this::updateCountdown);
        countDownHelper.setFinishListener(this::resetVerifyButton);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            // Unlike login, this path shows the agreement dialog even when the check box is
            // already checked.
            case R.id.tv_verify:{
                DialogUIUtils.showAlert(this , "服务协议及隐私保护", "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》《隐私条款》", "", "",
                        "不同意", "同意", false, false, false, new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                // Only onNegative does anything: it checks the box and then sends
                                // the code. onPositive is empty, so that choice just closes the
                                // dialog.
                                agreeCheckBox.setChecked(true);
                                requestVerifyCode();
                            }

                        }).show();

                break;
            }
            case R.id.tv_login:{
                // A checked box skips the dialog and submits straight away.
                if(agreeCheckBox.isChecked()){
                    submitLogin();
                }else{
                    showAgreementForLogin();
                }
                break;
            }
            case R.id.tv_login_pw:{
                LoginPwActivity_.intent(this).start();
                break;
            }
            case R.id.iv_wx:
                wechatHelper.authorizePlatform(Wechat.Name);
                break;
            case R.id.tv_to_register:
                RegisterActivity_.createIntentBuilder(this).start();
                break;
            case R.id.ll_container:
                // The agreement row is swapped in only after the 700 ms fade-out has finished, in
                // showProxyLayer.
                YoYo.with(Techniques.FadeOut)
                        .duration(700)
                        .onEnd(animator -> showProxyLayer(animator))
                        .playOn(thirdPartLayout);
                break;
            case R.id.tv_third_part:
                // The swap runs when the fade starts, so the third-party row is visible while it
                // fades back in.
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .onStart(animator -> showThirdPartLayer(animator))
                        .playOn(thirdPartLayout);

                break;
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

    /**
     * Makes exactly one of the two rows visible; showThirdPartLayer below does the reverse.
     */
    private void showProxyLayer(Animator animator) {
        thirdPartLayout.setVisibility(View.GONE);
        proxyLayout.setVisibility(View.VISIBLE);
    }

    private void showThirdPartLayer(Animator ignoredAnimator) {
        thirdPartLayout.setVisibility(View.VISIBLE);
        proxyLayout.setVisibility(View.GONE);
    }

    private void updateCountdown(long time){
        verifyButton.setEnabled(false);
        // Integer division drops the remainder. For example, ticks of 59999 and 59000 both show
        // "59S", and 999 shows "0S".
        verifyButton.setText(String.valueOf(time / 1000) + "S");
    }

    /**
     * Runs when the countdown finishes and makes the button usable again.
     */
    private void resetVerifyButton(){
        verifyButton.setEnabled(true);
        verifyButton.setText("发送验证码");
    }

    /**
     * Does nothing but show a toast if RegexUtils.isMobileSimple rejects the phone. The countdown
     * starts as soon as the request is handed off, without waiting for the reply.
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

    /**
     * Needs a valid phone and a non-empty code. The reply goes through onLoginResult and
     * ResultUtil.renderResult.
     */
    public void submitLogin() {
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
        // Sends request type 2. A reply with code 21001 leads to submitSmsLogin, which repeats the
        // request with type 1.
        LoginSmsParam loginApiParam = new LoginSmsParam(verifyToken,phoneNumber,2, JPushInterface.getRegistrationID(this));
        SubscriberOnNextListener<HttpResult<UserInfoResult>> loginOnNext = this::onLoginResult;
        BaseModel.sendRequest(this,BaseServiceUtil.createService(LoginApiService.class).login(loginApiParam),
                new BaseSubscriber<>(loginOnNext, this));
    }

    /**
     * Reached only when the check box is unchecked. The dialog's onNegative checks the box and
     * calls submitLogin again, which now submits directly.
     */
    public void showAgreementForLogin() {
        DialogUIUtils.showAlert(this , "服务协议及隐私保护", "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》《隐私条款》", "", "",
                "不同意", "同意", false, false, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        agreeCheckBox.setChecked(true);
                        submitLogin();
                    }

                }).show();

    }

    /**
     * Repeats submitLogin's checks and request, but with type 1 and a different result handler.
     */
    public void submitSmsLogin() {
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
        LoginSmsParam loginApiParam = new LoginSmsParam(verifyToken,phoneNumber,1, JPushInterface.getRegistrationID(this));
        // onSmsLoginResult does not pass through ResultUtil. It looks only at whether data is
        // present, so an empty reply ends silently.
        SubscriberOnNextListener<HttpResult<UserInfoResult>> loginOnNext = this::onSmsLoginResult;
        BaseModel.sendRequest(this,BaseServiceUtil.createService(LoginApiService.class).login(loginApiParam),
                new BaseSubscriber<>(loginOnNext, this));
    }

    /**
     * The 200 ms delay schedules focusing the code field and opening the keyboard on the UI
     * thread, after the success toast is shown.
     */
    private void onVerifySent(HttpResult ignoredResult) {
        ToastUtils.showShort("验证码发送成功");
        ThreadUtils.runOnUiThreadDelayed(
                ()-> focusSmsInput(),
                200);
    }

    private void onSmsLoginResult(HttpResult<UserInfoResult> result) {
        if (result.getData() == null) {
            return;
        }
        onLoginSuccess(result.getData());
    }

    private void onLoginResult(HttpResult<UserInfoResult> result) {
        // handleLoginResult is passed as a callback and is not called here.
        // ResultUtil.renderResult decides when it runs.
        ResultUtil.renderResult(this, result, ()->handleLoginResult(result));
    }

    private void focusSmsInput(){
        smsEdit.requestFocus();
        KeyboardUtils.showSoftInput(smsEdit);
    }

    private void handleLoginResult(HttpResult<UserInfoResult> result) {
        // Response codes are compared as strings. A code that is neither "200" nor "21001" reaches
        // neither branch, so nothing further happens.
        if (result.getCode().equals("200")) {
            onLoginSuccess(result.getData());
        }else if(result.getCode().equals("21001")){
            // code 21001: repeat the login with request type 1
            submitSmsLogin();
        }
    }

    /**
     * Signs into JMessage and saves the token before any routing, so both happen whatever the
     * member level is. A level above 0 leads to the main screen, a level of 0 leads to profile
     * registration, and a negative level leaves this screen open.
     */
    public void onLoginSuccess(UserInfoResult result) {
        JMessageLoginUtils.loginJMessage(result.getJpushUser(),result.getJpushPassword());
        SPUtils.getInstance().put("token", result.getToken());
        if(result.getMemberLevelId() > 0){
            // When toMainOnLogin is false, the screen only finishes and the user returns to
            // whichever screen started it.
            if(toMainOnLogin) {
                MainActivity_.intent(this).start();
            }
            finish();
        }else if (result.getMemberLevelId() == 0){
            PersonalInfoActivity_.intent(this)
                    .register(true)
                    .start();
            finish();
        }
    }

}
