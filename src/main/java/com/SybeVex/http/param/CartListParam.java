/*
 * Holds two int filters, classifyId and shopId, both set by the constructor.
 */
package com.SybeVex.http.param;

public class CartListParam {

    /**
     * classifyId : 0
     * shopId : 0
     */

    public int classifyId;
    public int shopId;

    public CartListParam(int classifyId, int shopId) {
        this.classifyId = classifyId;
        this.shopId = shopId;
    }
}
