/*
 * Holds four string ids (classify, product, shop and SKU) read through getters, with no setters.
 */
package com.SybeVex.http.result;

public class QRResult {

    public String classifyId;
    public String productId;
    public String shopId;
    public String skuId;

    public String getClassifyId() {
        return classifyId;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSkuId() {
        return skuId;
    }
}
