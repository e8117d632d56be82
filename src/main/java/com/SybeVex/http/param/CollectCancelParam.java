/*
 * Holds an array of ids and an int shopId.
 */
package com.SybeVex.http.param;

public class CollectCancelParam {

    public String[] ids;

    public int shopId;

    /**
     * shopId stays 0 with this constructor.
     */
    public CollectCancelParam(String[] ids) {
        this.ids = ids;
    }

    public CollectCancelParam(String[] ids, int shopId) {
        this.ids = ids;
        this.shopId = shopId;
    }
}
