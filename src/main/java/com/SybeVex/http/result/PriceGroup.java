/*
 * Holds postage, pay price and total price as Strings in a Serializable type. OrderConfirmResult
 * carries one, and each value must be parsed before arithmetic.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class PriceGroup implements Serializable {

    public String payPostage;
    public String payPrice;
    public String totalPrice;

    public String getPayPostage() {
        return payPostage;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
