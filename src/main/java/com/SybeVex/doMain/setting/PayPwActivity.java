/*
 * Sets the payment password for the phone number stored under "phone". A verify tap sends an SMS
 * code request and starts a shared singleton countdown, whose tick and finish listeners disable
 * and relabel the verify button. Save checks the code, the presence of a password and that the two
 * entries match. It then hashes the password with MD5 and sends it with the phone and code. The
 * response goes to ResultUtil.renderResult, whose callback stores the same hash locally and closes
 * the screen.
 */
package com.SybeVex.doMain.setting;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.param.SmsParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.LoginApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import app.dialog.SingletonCountDownTimer;

public class PayPwActivity extends BaseActivity {


    /**
     * Singleton shared beyond this screen. initView attaches this activity's tick and finish
     * listeners to it.
     */
    public SingletonCountDownTimer countDown = SingletonCountDownTimer.getInstance();

    public String phone;
    /**
     * Written in submitPayPassword before the request is sent and read in saveAndFinish, so the
     * stored value is the hash that was sent.
     */
    public String encryptedPassword;


    /**
     * No default branch, so unknown ids are ignored.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_verify:
                requestVerifyCode();
                break;

            case R.id.tv_save:
                submitPayPassword();
                break;
        }
    }

    public TextView titleView;
    public ImageView dashView;
    public EditText smsCodeInput;
    public TextView verifyButton;
    public GridPasswordView newPwView;
    public GridPasswordView confirmPwView;


    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("设置支付密码");
        dashView.setVisibility(android.view.View.GONE);

        // Read once here and used by both the code request and the save request.
        phone = SPUtils.getInstance().getString("phone");

        countDown.setTickListener(millisUntilFinished -> updateCountdown(millisUntilFinished));

        countDown.setFinishListener(() -> resetVerifyButton());
    }



    public SubscriberOnNextListener<HttpResult> onCodeSent = result -> {
        ToastUtils.showShort("验证码发送成功");
    };

    public SubscriberOnNextListener<HttpResult> onSaveResult = result -> {
        handleEditResult(result);
    };

    /**
     * Integer division truncates. For example, 59,400 ms shows "59S", and the button stays
     * disabled while ticks arrive.
     */
    private void updateCountdown(long millisUntilFinished) {
        verifyButton.setEnabled(false);
        verifyButton.setText((millisUntilFinished / 1000) + "S");
    }

    /**
     * Runs when the countdown finishes, enabling the button again for a new request.
     */
    private void resetVerifyButton() {
        verifyButton.setEnabled(true);
        verifyButton.setText("发送验证码");
    }


    private void handleEditResult(HttpResult result) {
        // Hands saveAndFinish to renderResult as the callback that stores the hash and closes the
        // screen.
        ResultUtil.renderResult(this, result, () -> this.saveAndFinish(result));
    }

    private void saveAndFinish(HttpResult result) {
        SPUtils.getInstance().put("payPassword", encryptedPassword);
        ToastUtils.showLong(result.getMessage());
        finish();
    }

    /**
     * Each check returns early with a toast, and the checks run in order. An empty second entry
     * with a filled first one fails the equality check.
     */
    public void submitPayPassword() {
        String smsCode = smsCodeInput.getText().toString();
        String pw1 = newPwView.getPassWord();
        String pw2 = confirmPwView.getPassWord();

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(pw1)) {
            ToastUtils.showLong("请输入支付密码");
            return;
        }

        if (!TextUtils.equals(pw1, pw2)) {
            ToastUtils.showLong("您输入的密码不一致");
            return;
        }

        // MD5 hex digest of the entered digits. The same string goes to the server and to local
        // storage.
        encryptedPassword = EncryptUtils.encryptMD5ToString(pw1);

        PayPasswordParam param = new PayPasswordParam(0, encryptedPassword, phone, smsCode);
        UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
        BaseModel.sendRequest(this, userApiService.editPayPassword(param), new BaseSubscriber(onSaveResult, this));

    }


    /**
     * The countdown starts right after the request is issued, without waiting for the response.
     */
    public void requestVerifyCode() {

        new SmsParam(phone, "edit");
        LoginApiService apiService = BaseServiceUtil.createService(LoginApiService.class);
        BaseModel.sendRequest(this, apiService.verify(phone), new BaseSubscriber(onCodeSent, this));

        countDown.start();

    }


}
