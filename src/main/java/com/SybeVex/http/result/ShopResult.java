/*
 * Holds a shop's int id and name together with a `PageResult`.
 */
package com.SybeVex.http.result;

public class ShopResult {

    public PageResult page;
    public int shopId;
    public String shopName;

    public PageResult getPage() {
        return page;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }
}
