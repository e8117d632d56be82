/*
 * Holds payment inputs for an order: accountPwd, money, orderId, paymentMode, type, collageId and
 * huabeiPeriod, all as Strings.
 */
package com.SybeVex.http.param;

public class OrderPayParam {

    /**
     * accountPwd
     */
    //支付密码
    public String accountPwd;
    public String money;
    public String orderId;
    //用户使用的支付方式
    public String paymentMode;
    public String type;
    public String collageId;
    public String huabeiPeriod;

    /**
     * Every argument is a String, money included, so formatting the amount is left to the caller;
     * the order matches the fields.
     */
    public OrderPayParam(String accountPwd, String money, String orderId, String paymentMode, String type, String collageId, String huabeiPeriod) {
        this.accountPwd = accountPwd;
        this.money = money;
        this.orderId = orderId;
        this.paymentMode = paymentMode;
        this.type = type;
        this.collageId = collageId;
        this.huabeiPeriod = huabeiPeriod;
    }
}
