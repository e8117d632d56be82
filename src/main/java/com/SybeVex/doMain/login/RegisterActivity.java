/*
 * Runs the sign-up screen. The phone number, the password and its confirmation, and the SMS code
 * are checked locally, then sent to LoginApiService.login through BaseModel.sendRequest. The
 * verify button asks the same service for an SMS code and starts a countdown that keeps the button
 * disabled until it finishes. A successful login response logs into the IM service through
 * JMessageLoginUtils, stores the token in SPUtils, opens PersonalInfoActivity_ in register mode
 * and closes this screen. RegisterActivity_ fills the view fields and routes clicks to onViewClick
 * before calling init().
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
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.uniquestudio.library.CircleCheckBox;

import app.common.JMessageLoginUtils;
import app.dialog.SingletonCountDownTimer;

public class RegisterActivity extends BaseActivity {

    public TextView verifyButton;
    public CircleCheckBox agreeCheckBox;

    public EditText phoneEdit;
    public TextView titleView;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText smsEdit;

    public Intent webIntent;

    /**
     * The countdown's tick and finish events drive the verify button's label; initView attaches
     * the listeners.
     */
    public SingletonCountDownTimer countdown = SingletonCountDownTimer.getInstance();

    /**
     * Every view field must already be assigned; the subclass calls this only after view binding.
     */
    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("新用户注册");
        // One Intent serves both agreement pages. putExtra overwrites h5Url and h5Title on each
        // tap, so the link tapped last decides what opens.
        webIntent = new Intent(RegisterActivity.this,BrowseWebActivity.class);
        countdown.setTickListener((millis)->showCountdown(millis));
        countdown.setFinishListener(()->resetVerifyButton());
    }

    private void showCountdown(long millis) {
        verifyButton.setEnabled(false);
        // Integer division drops the remainder, so 59,500 ms shows as "59S".
        verifyButton.setText(millis/1000+"S");
    }

    private  void resetVerifyButton(){
        verifyButton.setEnabled(true);
        verifyButton.setText("发送验证码");
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_login:
                LoginSmsActivity_.intent(this).start();
                break;
            case R.id.tv_login:
                // While the box is unticked nothing is sent; the dialog path can tick the box and
                // submit.
                if (agreeCheckBox.isChecked()){
                    submitRegistration();
                }else {
                    showAgreementDialog();
                }
                break;
            case R.id.tv_verify:
                requestVerifyCode();
                break;
            case R.id.tv_secret_proxy:
                webIntent.putExtra("h5Url","https://wx.sample-host.example/secret-proxy");
                webIntent.putExtra("h5Title","隐私协议");
                startActivity(webIntent);
                break;
            case R.id.tv_service_proxy:
                webIntent.putExtra("h5Url","https://wx.sample-host.example/service-proxy");
                webIntent.putExtra("h5Title","服务条款");
                startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    /*获取验证码*/
    public void requestVerifyCode(){
        String phoneNum = phoneEdit.getText().toString();
        // A rejected number stops here, so no request is sent and the countdown does not start.
        if (!RegexUtils.isMobileSimple(phoneNum)) {
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }
        BaseModel.sendRequest(this,BaseServiceUtil.createService(LoginApiService.class)
                .verify(phoneNum),new BaseSubscriber(verifyListener,this));
        // The countdown starts as soon as the request is handed off, before any reply arrives. The
        // button therefore stays disabled for the whole countdown whatever the result.
        countdown.start();
    }

    public SubscriberOnNextListener<HttpResult> verifyListener = (result) -> {
        // The success action goes to ResultUtil.renderResult as a callback rather than being run
        // here directly.
        ResultUtil.renderResult(this, result, () -> onVerifySuccess(result));
    };

    private void onVerifySuccess(HttpResult result){
        ToastUtils.showShort("验证码发送成功");
        // Focusing the code field and opening the keyboard wait 200 ms and run on the UI thread.
        ThreadUtils.runOnUiThreadDelayed(() -> focusSmsInput(), 200);
    }


    /*弹窗提示用户勾选用户协议*/
    public void showAgreementDialog() {
        // onPositive is empty. Only onNegative acts: it ticks the box and submits at once, which
        // repeats every check in submitRegistration.
        DialogUIUtils.showAlert(this, "服务协议及隐私保护", "为了更好的保障您的合法权益，请您阅读并同意以下协议《服务条款》《隐私政策》", "", "", "不同意", "同意", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {

            }
            @Override
            public void onNegative() {
                agreeCheckBox.setChecked(true);
                submitRegistration();
            }
        }).show();
    }

    /*注册*/
    public void submitRegistration() {
        String phoneNum = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirmPwd = confirmEdit.getText().toString();
        String verifyCode = smsEdit.getText().toString();
        // The checks run in order and only the first failure is shown. For example, a valid phone
        // with a 5-character password reports the password, even if the code is empty and the
        // confirmation differs. The allowed password length is 6 to 20 inclusive.
        if (!RegexUtils.isMobileSimple(phoneNum)) {
            ToastUtils.showLong("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            ToastUtils.showLong("请输入符合格式的密码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showLong("请输入验证码");
        } else if (!TextUtils.equals(password, confirmPwd)) {
            ToastUtils.showLong("请输入一致的密码");
        } else {
            // Registration uses the same login call as SMS login, with the JPush registration id
            // attached to the parameters.
            LoginSmsParam param = new LoginSmsParam(verifyCode,phoneNum,1,password, JPushInterface.getRegistrationID(this));
            BaseModel.sendRequest(this, BaseServiceUtil.createService(LoginApiService.class)
                    .login(param), new BaseSubscriber(loginListener, this));
        }
    }

    private void focusSmsInput(){
        smsEdit.requestFocus();
        KeyboardUtils.showSoftInput(smsEdit);
    }

    /*注册&登录结果处理*/
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> loginListener = (result) -> {
        onLoginResult(result);
    };

    private void onLoginResult(HttpResult result){
        ResultUtil.renderResult(this, result, () -> onRegisterSuccess(result));
    }

    /**
     * The data is cast to UserInfoResult three times, so a successful result must carry that type.
     * finish() after starting the next screen removes registration from the back stack.
     */
    private void onRegisterSuccess(HttpResult result){
        /*极光IM用户登录*/
        JMessageLoginUtils.loginJMessage(((UserInfoResult) result.getData()).getJpushUser(), ((UserInfoResult) result.getData()).getJpushPassword());
        /*保存用户信息*/
        SPUtils.getInstance().put("token",((UserInfoResult) result.getData()).getToken());
        /*跳转个人信息*/
        PersonalInfoActivity_.intent(this).register(true).start();
        /*销毁RegisterActivity*/
        finish();
    }
}
