/*
 * Wraps a single orderId String; OrderCreateResult holds one of these in its result field.
 */
package com.SybeVex.http.result;

public class Order {
    public String orderId;

    public String getOrderId() {
        return orderId;
    }
}
