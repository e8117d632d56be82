/*
 * Signs a user in with phone number and password. The login button sends LoginApiService.login
 * only when the agreement checkbox is ticked; otherwise an agreement dialog appears, and its
 * accept handler ticks the box and logs in. A successful response logs into the messaging account
 * from the returned data, stores the token, opens MainActivity_ and finishes this screen.
 * handleClick also opens the register, SMS-login and forgot-password screens, starts third-party
 * authorization and opens agreement pages in BrowseWebActivity. It also animates between the
 * third-party and agreement rows. Views are public fields bound by LoginPwActivity_, which calls
 * init afterwards.
 */
package com.SybeVex.doMain.login;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.LoginPwParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.LoginApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.uniquestudio.library.CircleCheckBox;

import app.common.JMessageLoginUtils;
import app.common.ThirdLoginPresenter;

public class LoginPwActivity extends BaseActivity{
    /**
     * Created once in initView and reused for both agreement links; each click overwrites the same
     * two extras.
     */
    public Intent webIntent;
    public TextView titleView;
    public EditText phoneEdit;
    public EditText pwEdit;
    public LinearLayout thirdPartLayout;
    public LinearLayout proxyLayout;
    public CircleCheckBox agreeCheckBox;

    /**
     * Built during field initialization with this activity, before onCreate runs.
     */
    public ThirdLoginPresenter thirdPartyHelper = new ThirdLoginPresenter(this);

    public SubscriberOnNextListener<HttpResult<UserInfoResult>> loginListener = this::onLoginResult;

    //隐藏thirdPartLayout，显示proxyLayout
    private void showProxyLayout(Animator animator){
        thirdPartLayout.setVisibility(View.GONE);
        proxyLayout.setVisibility(View.VISIBLE);
    }

    //显示thirdPartLayout，隐藏proxyLayout
    private void showThirdPartLayout(Animator animator){
        thirdPartLayout.setVisibility(View.VISIBLE);
        proxyLayout.setVisibility(View.GONE);
    }

    //登录请求得到响应后
    private void onLoginResult(HttpResult result){
        // The lambda captures result, so onLoginSuccess gets the same response that renderResult
        // was given.
        ResultUtil.renderResult(this, result, () -> onLoginSuccess(result));
    }

    //成功登录后，进行相关操作
    private void onLoginSuccess(HttpResult result){
        // Steps run in order: toast, messaging login, token saved, main screen started. getData is
        // cast to UserInfoResult at each use.
        ToastUtils.showLong("登录成功");

        //用jpush账号和密码登录
        JMessageLoginUtils.loginJMessage(((UserInfoResult) result.getData()).getJpushUser(), ((UserInfoResult) result.getData()).getJpushPassword());

        //持久化存在SharedPreference里面
        SPUtils.getInstance().put("token", ((UserInfoResult) result.getData()).getToken());

        //跳转至主界面
        MainActivity_.intent(this).start();
        // Finishing takes the login screen off the back stack, so Back from the main screen does
        // not return here.
        finish();
    }

    public void handleClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_register:
                RegisterActivity_.createIntentBuilder(this)
                        .start();
                break;
            case R.id.tv_login:
                // With the box unticked, login never starts directly; showAgreementDialog asks for
                // consent first.
                if(agreeCheckBox.isChecked()){
                    attemptLogin();
                }else{
                    showAgreementDialog();
                }
                break;

            case R.id.tv_login_sms:
                LoginSmsActivity_.intent(this).start();
                break;

            case R.id.tv_forget_pw:
                ForgetPwActivity_.intent(this)
                        .start();
                break;

            // The row swap happens only when the 700 ms fade-out ends: showProxyLayout then hides
            // the third-party row and shows the agreement row.
            case R.id.ll_container:
                //动画隐藏第三方登录布局
                YoYo.with(Techniques.FadeOut)
                        .duration(700)
                        .onEnd(this::showProxyLayout)
                        .playOn(thirdPartLayout);
                break;

            // onStart makes the row visible before the fade-in begins, since a GONE view would
            // show nothing while animating.
            case R.id.tv_third_part:
                //动画显示第三方登录布局
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .onStart(this::showThirdPartLayout)
                        .playOn(thirdPartLayout);
                break;

            // Authorization is delegated to thirdPartyHelper with the platform name constant.
            case R.id.iv_wx:
                //微信授权登录
                thirdPartyHelper.authorizePlatform(Wechat.Name);
                break;

            case R.id.iv_sina:
                break;

            case R.id.tv_service_proxy:
                //跳转至服务条款
                webIntent.putExtra("h5Url", "https://wx.app-site.example/service-proxy");
                webIntent.putExtra("h5Title", "服务条款");
                startActivity(webIntent);
                break;

            case R.id.tv_secret_proxy:
                //跳转至隐私协议
                webIntent.putExtra("h5Url", "https://wx.app-site.example/secret-proxy");
                webIntent.putExtra("h5Title", "隐私协议");
                startActivity(webIntent);
                break;
        }

    }

    public void init(){
        initView();
    }

    //设置标题，并创建网页跳转的Intent
    public void initView(){
        titleView.setText("登录");
        // webIntent exists only after initView, so the agreement links depend on init having run.
        webIntent = new Intent(this, BrowseWebActivity.class);
    }

    /**
     * The phone pattern is checked before the non-empty password. The first failure shows a toast
     * and returns without a request.
     */
    public void attemptLogin(){
        String phone = phoneEdit.getText().toString();
        String pw = pwEdit.getText().toString();

        //请求合法性检查
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }

        if(TextUtils.isEmpty(pw)){
            ToastUtils.showLong("请输入密码");
            return;
        }

        // The device's push registration ID is sent with the credentials.
        LoginPwParam param = new LoginPwParam(phone, pw, JPushInterface.getRegistrationID(this));
        BaseModel.sendRequest(this, BaseServiceUtil.createService(LoginApiService.class).login(param),
                new BaseSubscriber(loginListener, this));
    }

    //显示用户协议弹窗，在登录窗口提交时未同意协议的情况下触发
    public void showAgreementDialog(){
        // Called only from the login click when the checkbox is unticked.
        DialogUIUtils.showAlert(this, "服务协议及隐私保护", "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》《隐私条款》", "", "", "不同意", "同意", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                //勾选协议，并直接登录
                agreeCheckBox.setChecked(true);
                attemptLogin();
            }
        }).show();
    }
}
