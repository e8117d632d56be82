/*
 * Wraps a list of ShopCart entries, each a shop with its SkuParam selections, as one request body.
 */
package com.SybeVex.http.param;

import java.util.List;

public class CartSelectedParam {

    /**
     * shopCarts : [{"shopId":"string","skus":[{"selected":"string","skuId":"string"}]}]
     */

    public List<ShopCart> shopCarts;

    public CartSelectedParam(List<ShopCart> shopCarts) {
        this.shopCarts = shopCarts;
    }
}
