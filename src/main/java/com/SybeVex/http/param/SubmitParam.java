/*
 * Holds order submission inputs: receiveId, couponId, price, remark, discountPrice and type as
 * Strings, a list of Shop entries, and optional paymentMode and subPaymentMode.
 */
package com.SybeVex.http.param;

import com.SybeVex.http.result.Shop;

import java.util.List;

public class SubmitParam {

    /**
     * receiveId : string
     * shops : [{"shopId":"string","skus":[{"number":"0","skuId":"string"}]}]
     * couponId : string
     * price : 0
     * remark : string
     * discountPrice : 0
     * type : string
     * paymentMode :
     * subPaymentMode :
     */

    public String receiveId;
    public String couponId;
    public String price;
    public String remark;
    public String discountPrice;
    public String type;

    /**
     * Uses Shop from the result package, not ShopCart, so the shop shape here follows a response
     * type.
     */
    public List<Shop> shops;
    public String paymentMode;
    public String subPaymentMode;

    /**
     * Leaves paymentMode and subPaymentMode null.
     */
    public SubmitParam(String receiveId, List<Shop> shops, String couponId, String price, String remark, String discountPrice, String type) {
        this.receiveId = receiveId;
        this.shops = shops;
        this.couponId = couponId;
        this.price = price;
        this.remark = remark;
        this.discountPrice = discountPrice;
        this.type = type;
    }

    /**
     * Same first seven arguments as the shorter constructor, then paymentMode and subPaymentMode;
     * price and discountPrice stay Strings.
     */
    public SubmitParam(String receiveId, List<Shop> shops, String couponId, String price, String remark, String discountPrice, String type, String paymentMode, String subPaymentMode) {
        this.receiveId = receiveId;
        this.shops = shops;
        this.couponId = couponId;
        this.price = price;
        this.remark = remark;
        this.discountPrice = discountPrice;
        this.type = type;
        this.paymentMode = paymentMode;
        this.subPaymentMode = subPaymentMode;
    }
}
