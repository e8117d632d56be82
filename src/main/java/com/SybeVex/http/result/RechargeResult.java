/*
 * Carries a recharge answer: a `type` string, `alipay_sdk` text, and a `WeChatPayResult` in
 * `data`.
 */
package com.SybeVex.http.result;

public class RechargeResult {

    public String alipay_sdk;
    public WeChatPayResult data;
    public String type;

    public String getAlipay_sdk() {
        return alipay_sdk;
    }

    public WeChatPayResult getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
