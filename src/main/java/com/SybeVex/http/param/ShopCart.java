/*
 * Groups a shopId with its list of SkuParam entries; CartSelectedParam and SettlementParam both
 * nest lists of it.
 */
package com.SybeVex.http.param;

import java.util.List;

public class ShopCart {

    /**
     * shopId : string
     * skus : [{"selected":"string","skuId":"string"}]
     */

    public String shopId;
    public List<SkuParam> skus;

    public ShopCart(String shopId, List<SkuParam> skus) {
        this.shopId = shopId;
        this.skus = skus;
    }

    public String getShopId() {
        return shopId;
    }

    public List<SkuParam> getSkus() {
        return skus;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Stores the list reference itself, so the caller and this object share one list.
     */
    public void setSkus(List<SkuParam> skus) {
        this.skus = skus;
    }
}
