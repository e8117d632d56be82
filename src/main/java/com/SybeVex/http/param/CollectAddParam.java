/*
 * Pairs a productId with its shopId, both as Strings, for a single item.
 */
package com.SybeVex.http.param;

public class CollectAddParam {

    /**
     * productId : string
     * shopId : string
     */

    public String productId;
    public String shopId;

    public CollectAddParam(String productId, String shopId) {
        this.productId = productId;
        this.shopId = shopId;
    }
}
