/*
 * Drives the settings screen: one click handler sends taps to navigation, logout, clipboard copy,
 * night-mode switching and cache clearing, while the fingerprint switch runs a flow of several
 * steps. Each time the screen resumes, the server is asked whether a payment password exists, and
 * that answer decides whether turning fingerprint on opens the password dialog or the
 * password-setup screen. A password typed into the dialog is checked with the server, then
 * fingerprint authentication runs, and only after that are the switch and the stored preferences
 * turned on. All view fields must already be assigned when init runs.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.github.iielse.switchbutton.SwitchView;

import app.dialog.PayPasswordDialog;
import app.common.AppStringUtils;
import app.common.CacheCleaner;
import app.common.FingerprintHelper;
import app.common.UserSession;

public class SettingActivity extends BaseActivity {

    public TextView titleView;

    public ImageView dashView;

    /**
     * Single handler for every clickable view, told apart by id; any other id does nothing. Logout
     * calls JMessageClient.logout first, then UserSession.logout.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_safe:
                SafeActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_feedback:
                FeedbackActivity_.intentBuilder(this).start();
                break;
            case R.id.tv_logout:
                JMessageClient.logout();
                UserSession.logout(this, true);
                break;
            case R.id.rl_about:
                AboutActivity_.createIntentBuilder(this).start();
                break;
            case R.id.rl_registration:
                // Copies the current JPush registration ID, the same value shown in
                // registrationIdView, and passes a confirmation message for the clipboard helper
                // to show.
                AppStringUtils.copyToClipboard(this, JPushInterface.getRegistrationID(this),
                        "已复制内容到粘贴板");
                break;
            case R.id.switch_view:
                // Taps on nightSwitch are routed here, and toggleNightMode picks the mode from the
                // switch's current state.
                toggleNightMode();
                break;
            case R.id.tv_cache:
                showClearCacheDialog();
                break;
        }
    }

    // 显示清理缓存确认对话框
    public void showClearCacheDialog() {
        // The alert is built and shown in one chain; the only work happens in onNegative, and
        // onPositive is empty.
        DialogUIUtils.showAlert(this, "", "清理缓存", "", "",
                "取消", "确定", false, false, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    // This callback clears the cache, then reads the size again so the label
                    // matches what is left. activityRef stands in for this, which inside the
                    // listener would mean the listener.
                    @Override
                    public void onNegative() {
                        // 执行清理缓存操作
                        CacheCleaner.clearCache(activityRef);
                        // 重新显示缓存大小
                        cacheSizeView.setText(CacheCleaner.getCacheSize(activityRef));
                    }
                }).show();
    }

    /**
     * Called by the binding subclass once the views are assigned; it only forwards to initView.
     */
    public void init() {
        initView();
    }

    public SwitchView nightSwitch;

    public TextView cacheSizeView;

    public SwitchView fingerSwitch;

    public TextView registrationIdView;

    /**
     * Holds the answer from the last status request made in onResume; it stays false until the
     * first reply arrives, so turning fingerprint on before then opens the setup screen.
     */
    public boolean payPwdSet;

    /**
     * Last password typed into the dialog; verifyPayPwd sends it, and enableFingerprint stores it
     * after authentication succeeds.
     */
    public String payPassword;
    public PayPasswordDialog payPwdDialog;

    /**
     * Lets anonymous listeners reach the Activity, since this inside them points at the listener.
     */
    public Activity activityRef = this;

    /**
     * Every view field is dereferenced here, so binding must be complete first. Both switches are
     * restored from the modeNight and fingerDerail preferences, which toggleNightMode and the
     * fingerprint flow write back.
     */
    public void initView() {
        titleView.setText("系统设置");
        dashView.setVisibility(View.GONE);
        cacheSizeView.setText(CacheCleaner.getCacheSize(this));
        // 设置开关状态
        nightSwitch.setOpened(SPUtils.getInstance().getBoolean("modeNight"));
        // 显示Registration ID
        registrationIdView.setText(JPushInterface.getRegistrationID(this));
        // The dialog hands the entered password to setPayPassword, which starts the server check.
        payPwdDialog = new PayPasswordDialog(this, this::setPayPassword);
        fingerSwitch.setOpened(SPUtils.getInstance().getBoolean("fingerDerail"));
        fingerSwitch.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(SwitchView v) {
                        // The switch is forced back off at once; it turns on only in
                        // enableFingerprint, after both the password and the fingerprint succeed.
                        // When no payment password is known, the user is sent to set one up
                        // instead.
                        fingerSwitch.toggleSwitch(false);
                        if (payPwdSet) {
                            payPwdDialog.show();
                        } else {
                            PayPwActivity_.intentBuilder(activityRef).start();
                        }
                    }

                    @Override
                    public void toggleToOff(SwitchView v) {
                        // Turning off needs no check: the switch and the fingerDerail flag are
                        // cleared directly.
                        v.toggleSwitch(false);
                        SPUtils.getInstance().put("fingerDerail", false);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so payPwdSet is refreshed after coming back from
        // the password-setup screen.
        requestPayPwdStatus();
    }

    /**
     * Both listeners pass the raw result to ResultUtil.renderResult together with a callback that
     * reads the result's Boolean data.
     */
    public SubscriberOnNextListener<HttpResult<Boolean>> statusListener =
            this::onPayPwdStatus;
    public SubscriberOnNextListener<HttpResult<Boolean>> verifyListener =
            this::onPayPwdVerified;

    private void onPayPwdStatus(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> updatePayPwdSet(result));
    }

    private void onPayPwdVerified(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onVerifyResult(result));
    }

    /**
     * 请求支付密码设置状态
     */
    public final void requestPayPwdStatus() {
        // With every password field empty, this call only asks whether a payment password exists;
        // the reply reaches updatePayPwdSet through statusListener.
        PayPasswordParam param = new PayPasswordParam(0, "", "",
                "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class).isSetPayPwd(param),
                new BaseSubscriber(statusListener, this));
    }

    private void updatePayPwdSet(HttpResult result) {
        Boolean data = (Boolean) result.getData();
        payPwdSet = data;
    }

    /**
     * Dialog callback: stores the entry and sends it for checking straight away.
     */
    private void setPayPassword(String password) {
        payPassword = password;
        verifyPayPwd();
    }

    public final void verifyPayPwd() {
        // Uses the same service call as the status request, but with payPassword filled in; the
        // reply goes through verifyListener to onVerifyResult, where true means the password
        // matched.
        PayPasswordParam param = new PayPasswordParam(0, payPassword, "",
                "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class).isSetPayPwd(param),
                new BaseSubscriber(verifyListener, this));
    }

    private void onVerifyResult(HttpResult result) {
        Boolean data = (Boolean) result.getData();
        // On a match the dialog closes and fingerprint authentication starts, and
        // enableFingerprint runs only from its callback. On a mismatch the dialog is not
        // dismissed, so the user can try again.
        if (data) {
            payPwdDialog.dismiss();
            FingerprintHelper.authenticate(activityRef, () -> enableFingerprint());
        } else {
            ToastUtils.showLong("您输入的支付密码错误");
        }
    }

    /**
     * Last step of the enable flow: turns the switch on and stores both the fingerDerail flag and
     * the verified password.
     */
    private void enableFingerprint() {
        fingerSwitch.toggleSwitch(true);
        SPUtils.getInstance().put("fingerDerail", true);
        SPUtils.getInstance().put("payPassword", payPassword);
    }


    /**
     * 切换夜间模式
     */
    public void toggleNightMode() {
        // Reads the switch's current state and maps open to night mode and closed to day mode.
        boolean isSelected = nightSwitch.isOpened();
        if (isSelected) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // setDefaultNightMode already rebuilds the started screens, this one among them
        SPUtils.getInstance().put("modeNight", isSelected);
    }
}
