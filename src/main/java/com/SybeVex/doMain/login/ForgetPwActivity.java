/*
 * Lets a user reset a password by phone number. requestSmsCode checks the number, asks
 * LoginApiService.verify for an SMS code and starts a shared countdown that disables the verify
 * button. submitFindPw checks the phone, new password and code, then posts them through
 * LoginApiService.findPw. Both requests go through BaseModel.sendRequest, whose BaseSubscriber
 * hands the response to sendCodeListener or findPwListener. Views are public fields filled by the
 * subclass ForgetPwActivity_, which then calls init. A successful reset shows a tip dialog whose
 * confirmation closes the screen.
 */
package com.SybeVex.doMain.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.common.DialogUtils;
import app.dialog.SingletonCountDownTimer;

public class ForgetPwActivity extends BaseActivity {
    public TextView titleView;
    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public EditText pwEdit;
    public TextView verifyButton;

    /**
     * Obtained from SingletonCountDownTimer.getInstance(). initView attaches this screen's tick
     * and finish callbacks to it, and requestSmsCode starts it.
     */
    public SingletonCountDownTimer countDownTimer = SingletonCountDownTimer.getInstance();

    /**
     * Method references route the responses of the two requests back to this activity's handlers.
     */
    public SubscriberOnNextListener<HttpResult> sendCodeListener = this::onSendCodeSuccess;
    public SubscriberOnNextListener<HttpResult> findPwListener = this::onFindPwResult;

    //设置验证码按钮为倒计时状态
    private void showCountdown(long millisUntilFinished){
        verifyButton.setEnabled(false);
        // Integer division drops the fraction, so 59800 ms left shows "59S".
        verifyButton.setText(millisUntilFinished / 1000 + "S");
    }

    //重置验证码按钮为初始状态
    private void resetVerifyButton(){
        verifyButton.setEnabled(true);
        verifyButton.setText("发送验证码");
    }

    //验证码发送成功后
    private void onSendCodeSuccess(HttpResult result){
        ToastUtils.showShort("验证码发送成功");

        //升起输入框，请其输入验证码
        ThreadUtils.runOnUiThreadDelayed(this::focusSmsInput, 200);
    }

    //修改密码请求得到响应后
    private void onFindPwResult(HttpResult result){
        // renderResult receives the response with onPasswordChanged as the follow-up action. The
        // dialog and closing the screen happen only through that callback.
        ResultUtil.renderResult(this, result, this::onPasswordChanged);
    }

    //请焦点置于验证码输入框，并升起键盘
    private void focusSmsInput(){
        smsCodeEdit.requestFocus();
        KeyboardUtils.showSoftInput(smsCodeEdit);
    }

    private void closeSelf(){
        finish();
    }

    //密码修改成功的处理
    private void onPasswordChanged(){
        // The screen finishes only when the tip dialog runs closeSelf, not when the dialog first
        // appears.
        DialogUtils.showTipDialog("密码更换成功", this::closeSelf);
    }

    //提交修改密码
    public void submitFindPw(){
        String phone = phoneEdit.getText().toString();
        String pw = pwEdit.getText().toString();
        String code = smsCodeEdit.getText().toString();

        // Checks run phone, then password, then code. The first failure shows a toast and returns,
        // so only one message appears and no request is sent; for example, phone "123" stops here
        // even if the other fields are empty.
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }

        if(TextUtils.isEmpty(pw)){
            ToastUtils.showLong("请输入符合格式的密码");
            return;
        }

        if(TextUtils.isEmpty(code)){
            ToastUtils.showLong("请输入验证码");
            return;
        }

        // The password is passed in both of the first two argument positions.
        ChangePhoneParam param = new ChangePhoneParam(pw, pw, phone, code);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(LoginApiService.class).findPw(param),
                new BaseSubscriber(findPwListener, this));
    }

    //请求发送验证码
    public void requestSmsCode(){
        String phone = phoneEdit.getText().toString();

        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }

        // The countdown after this call starts as soon as the request is handed off, without
        // waiting for any response.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(LoginApiService.class).verify(phone),
                new BaseSubscriber(sendCodeListener, this));

        //开启倒计时
        countDownTimer.start();
    }

    public void handleClick(View view){
        // Ids other than the three listed are ignored.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            submitFindPw();
        } else if (id == R.id.tv_verify) {
            requestSmsCode();
        }
    }

    public void init(){
        initView();
    }

    //初始化标题和倒计时监听
    public void initView(){
        // Runs from init only after the subclass has bound titleView and verifyButton; an earlier
        // call would hit null fields.
        titleView.setText("找回密码");

        countDownTimer.setTickListener(this::showCountdown);
        countDownTimer.setFinishListener(this::resetVerifyButton);
    }
}
