/*
 * Holds from, orderSn and rechar_id Strings and int paid_price and price; as ints, the two prices
 * carry no fractional part.
 */
package com.SybeVex.http.param;

public class RechargeParam {
    public String from;
    public String orderSn;
    public int paid_price;
    public int price;
    public String rechar_id;

    public RechargeParam(String from, String orderSn, int paid_price, int price, String rechar_id) {
        this.from = from;
        this.orderSn = orderSn;
        this.paid_price = paid_price;
        this.price = price;
        this.rechar_id = rechar_id;
    }
}
