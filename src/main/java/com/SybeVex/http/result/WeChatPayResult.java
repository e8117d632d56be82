package com.SybeVex.http.result;

/**
 * WeChat Pay request fields. Private with only getters, so they are filled by reflection and
 * read-only afterwards. A pay answer paid at once (from the balance) carries the paid order as
 * an OrderCreateResult does.
 */
public class WeChatPayResult extends OrderCreateResult {

    private String appId; //应用id
    private String nonceStr; //随机串
    private String partnerId; //商户id
    private String paySign; //签名
    /**
     * The snake_case name must match its key. getPrepayId exposes it in camel case.
     */
    private String prepay_id; //预付单号
    private String signType; //签名类型
    private String timeStamp; //时间戳

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepay_id;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
