/*
 * Identifies one item by skuId, productId and shopId, all Strings, set together by the
 * constructor.
 */
package com.SybeVex.http.param;

public class BaogeDetailParam {

    /**
     * skuId
     */
    public String skuId;
    public String productId;
    public String shopId;

    public BaogeDetailParam(String skuId, String productId, String shopId) {
        this.skuId = skuId;
        this.productId = productId;
        this.shopId = shopId;
    }

}
