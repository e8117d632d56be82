/*
 * Holds a quantity in number, int skuId and shopId, and a String productId for adding to the cart.
 */
package com.SybeVex.http.param;

public class CartAddParam {

    /**
     * productId : string
     * shopId : 0
     * skuId : 0
     */

    public int number;
    public int skuId;
    public int shopId;
    public String productId;

    public CartAddParam(int number, int skuId, int shopId, String productId) {
        this.number = number;
        this.skuId = skuId;
        this.shopId = shopId;
        this.productId = productId;
    }
}
