/*
 * Bundles a token, a type and an order id, all set once through the constructor.
 */
package com.SybeVex.bean;

public class QRCodeBean {
    public String token;
    public String type;
    public String orderId;

    public QRCodeBean(String token, String type, String orderId) {
        this.token = token;
        this.type = type;
        this.orderId = orderId;
    }
}
