package com.SybeVex.http.result;

/**
 * Same shape as ShopResult but holds a PageResult1. Choose whichever matches the response being
 * bound.
 */
public class ShopResult1 {

    public PageResult1 page;
    public int shopId;
    public String shopName;

    public PageResult1 getPage() {
        return page;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }
}
