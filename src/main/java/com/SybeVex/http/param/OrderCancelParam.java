/*
 * Holds an orderId and a noticeId.
 */
package com.SybeVex.http.param;

public class OrderCancelParam {

    /**
     * noticeId
     */
    public String noticeId;
    public String orderId;

    /**
     * Takes orderId first, the reverse of the field order.
     */
    public OrderCancelParam(String orderId, String noticeId) {
        this.noticeId = noticeId;
        this.orderId = orderId;
    }
}
