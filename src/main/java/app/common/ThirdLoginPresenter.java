/*
 * Drives third-party login for one BaseActivity. authorizePlatform checks that the platform app is
 * installed, clears any old authorisation and authorises. On success, fetchUserInfo parses the
 * platform's raw user data into thirdUserInfo, then, on the UI thread, requestWxLogin sends its
 * openid with the JPush registration ID to the server. handleLoginResult routes the reply by code:
 * to phone binding; to the main screen after storing the token and logging into JMessage; or to an
 * error dialog.
 */
package app.common;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jpush.android.api.JPushInterface;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.login.PlatformBindPhoneActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OpenIdParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ThirdUserInfo;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.LoginApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.Observable;

/**
 * @desc： 第三方登录功能工具类
 */
public class ThirdLoginPresenter {
    public BaseActivity activity;
    /**
     * Set only by fetchUserInfo. requestWxLogin and the bind-phone screen read it, so it must be
     * filled before a login request.
     */
    public ThirdUserInfo thirdUserInfo;

    public ThirdLoginPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    //第三方登录-获取用户信息
    public void fetchUserInfo(String platform) {
        JShareInterface.getUserInfo(platform, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
                // getOriginData is the platform's raw JSON, parsed directly into ThirdUserInfo.
                // The login request is then made on the UI thread through runOnUiThread.
                thirdUserInfo = GsonUtils.parseObject(baseResponseInfo.getOriginData(), ThirdUserInfo.class);
                activity.runOnUiThread(() -> requestLogin());
            }

            // Errors and cancellation while fetching user info end the flow without any message.
            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            private void requestLogin() {
                requestWxLogin();
            }
        });
    }

    //第三方登录，判断用户是否授权
    public void authorizePlatform(String name) {
        //判断是否安装某个第三方
        if (!JShareInterface.isClientValid(name)) {
            ToastUtils.showLong("请先安装第三方APP");
            return;
        }
        //判断是否已登录授权，是则需要先移除授权再重新发起
        if (JShareInterface.isAuthorize(name)) {
            // The removal is not awaited, since its listener is null, and authorize is called
            // straight after.
            JShareInterface.removeAuthorize(name, null);
        }
        JShareInterface.authorize(name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                // The platform name reported back by the SDK is used to request the user info.
                fetchUserInfo(platform.getName());
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                ToastUtils.showLong("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showLong("授权取消");
            }
        });
    }

    private void handleLoginResult(HttpResult result) {
        // Code 21014 and a code 200 with ifFirst "1" both open phone binding, carrying
        // thirdUserInfo.
        if (result.getCode().equals("21014")) {
            PlatformBindPhoneActivity_.createIntentBuilder(activity).setThirdUserInfo(thirdUserInfo).start();
        } else if (result.getCode().equals("200")) {
            //第三方登录成功，判断账号是否注册
            if (((UserInfoResult) result.getData()).getIfFirst().equals("1")) {
                //账号未注册
                PlatformBindPhoneActivity_.createIntentBuilder(activity).setThirdUserInfo(thirdUserInfo).start();
            } else {
                //登录极光
                JMessageLoginUtils.loginJMessage(((UserInfoResult) result.getData()).getJpushUser(), ((UserInfoResult) result.getData()).getJpushPassword());
                //存储token
                SPUtils.getInstance().put("token", ((UserInfoResult) result.getData()).getToken());
                //账号已注册,进入首页
                MainActivity_.intent(activity).start();
                // Finishing the current screen keeps it off the back stack once the main screen
                // opens.
                activity.finish();
            }
        } else {
            // Any other code shows the server's message in the shared tip dialog, with no
            // follow-up action.
            DialogUtils.showTipDialog(result.getMessage(), null);
        }
    }

    /**
     * The listener handed to BaseSubscriber. Each server response arrives here and goes to
     * handleLoginResult.
     */
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> resultListener = result -> handleLoginResult(result);

    /**
     * 第三方登陆请求
     */
    public void requestWxLogin() {
        // The JPush registration ID is sent along with the openid. thirdUserInfo must already be
        // set, or this line throws.
        OpenIdParam openIdParam = new OpenIdParam(thirdUserInfo.getOpenid(), JPushInterface.getRegistrationID(activity));
        Observable<HttpResult<UserInfoResult>> observable = BaseServiceUtil.createService(LoginApiService.class).wxAppLogin(openIdParam);
        BaseModel.sendRequest(activity, observable, new BaseSubscriber(resultListener, activity));
    }
}
