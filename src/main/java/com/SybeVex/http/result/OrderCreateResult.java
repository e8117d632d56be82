/*
 * Holds the outcome of creating an order: a payMsg, a status, an alipay_sdk String and the created
 * Order in result, each returned as stored.
 */
package com.SybeVex.http.result;

public class OrderCreateResult {

    public String payMsg;
    public String status;
    public String alipay_sdk;
    public Order result;

    public String getPayMsg() {
        return payMsg;
    }

    public String getAlipay_sdk() {
        return alipay_sdk;
    }

    public String getStatus() {
        return status;
    }

    public Order getResult() {
        return result;
    }
}
