/*
 * Wraps one Response holding total_amount as a String. Response is a non-static inner class, so an
 * instance needs an enclosing PayInfo.
 */
package com.SybeVex.http.result;

public class PayInfo {

    public Response alipay_trade_app_pay_response;

    public Response getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public class Response {

        public String total_amount;

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
