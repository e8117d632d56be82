/*
 * Holds either a knightId or paging inputs: page, pageSize and types.
 */
package com.SybeVex.http.param;

public class KnightInfoParam {

    /**
     * knightId
     */
    public int knightId;
    public int page;
    public String types;
    public int pageSize;

    /**
     * Leaves page and pageSize at 0 and types null.
     */
    public KnightInfoParam(int knightId) {
        this.knightId = knightId;
    }

    public KnightInfoParam(int page, int pageSize, String types) {
        this.page = page;
        this.pageSize = pageSize;
        this.types = types;
    }
}
