/*
 * Holds orderId, rebackType and withdrawalMoney, all Strings; the money amount is passed as text,
 * not a number.
 */
package com.SybeVex.http.param;

public class ReflectParam {

    /**
     * orderId : string
     * rebackType : string
     * withdrawalMoney : string
     */

    public String orderId;
    public String rebackType;
    public String withdrawalMoney;

    public ReflectParam(String orderId, String rebackType, String withdrawalMoney) {
        this.orderId = orderId;
        this.rebackType = rebackType;
        this.withdrawalMoney = withdrawalMoney;
    }
}
