/*
 * Holds page and pageSize ints for a paged request.
 */
package com.SybeVex.http.param;

public class ListParam {

    public int page;

    public int pageSize;

    public ListParam(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
