/*
 * Holds orderId and an isDilever string flag; the constructor takes the flag first.
 */
package com.SybeVex.http.param;

public class OrderConfirmParam {

    /**
     * isDilever
     */
    public String isDilever;
    public String orderId;

    public OrderConfirmParam(String isDilever, String orderId) {
        this.isDilever = isDilever;
        this.orderId = orderId;
    }
}
