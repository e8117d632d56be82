/*
 * Holds a shopId and an array of ids; the array reference is stored as given, not copied.
 */
package com.SybeVex.http.param;

/**
 * 类描述：购物车商品删除入参
 */

public class CartDelParam {

    /**
     * shopId : 0
     * ids : ["string"]
     */

    public int shopId;
    public String[] ids;

    public CartDelParam(int shopId, String[] ids) {
        this.shopId = shopId;
        this.ids = ids;
    }
}
