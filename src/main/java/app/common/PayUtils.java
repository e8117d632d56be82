/*
 * Starts Alipay and WeChat payments. The Alipay path runs the blocking payV2 call on a new thread
 * and posts the result map to payResultHandler, which shows a success or failure toast. The WeChat
 * path only builds a PayReq from server-supplied order fields and sends it, so its outcome is not
 * handled here.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.SybeVex.http.result.PayResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * @desc：  支付功能工具类
 */

public class PayUtils {

    /**
     * 调用支付宝
     *
     * @param act
     */
    public static void payAlipay(Activity act, String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs off the main thread. The true
        // argument asks the SDK to show its own loading indicator.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(act);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.obj = result;
            payResultHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 调用微信
     *
     * @param act
     */
    public static void payWeChat(Activity act, WeChatPayResult result) {
        IWXAPI api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = result.getPartnerId();
        req.prepayId = result.getPrepayId();
        // The fixed package value used in WeChat app-payment requests.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = result.getNonceStr();
        req.timeStamp = result.getTimeStamp();
        req.sign = result.getSignType();
        api.sendReq(req);
    }

    /**
     * 支付宝返回结果解析
     */
    @SuppressLint("HandlerLeak")
    public static Handler payResultHandler = new Handler() {
        // The handler's no-argument constructor binds it to the looper of the thread that first
        // initialises PayUtils, so that thread needs a looper, normally the main thread, where
        // toasts are shown.
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj is the result map posted by payAlipay, and it is cast without a check.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showShort("支付成功");
            } else {
                // The failure toast appends the raw status and result text with no separator.
                ToastUtils.showShort("支付失败" + resultStatus + resultInfo);
            }
        }
    };

}
