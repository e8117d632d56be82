/*
 * Pairs a shop's id and name with one page of its products. shopId is an int here, while
 * SkuInfoResult keeps shop ids as strings.
 */
package com.SybeVex.http.result;

/**
 * One shop with a page of its products; ShopResult is the same with a page of shop classes.
 */
public class ShopProductsResult {

    public ProductPageResult page;
    public int shopId;
    public String shopName;

    public ProductPageResult getPage() {
        return page;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }
}
