/*
 * Holds an orderId with page and pageSize ints for a paged list request, all set by one
 * constructor.
 */
package com.SybeVex.http.param;

/**
 * 类描述：入参
 */

public class ReflectListParam {

    /**
     * orderId : string
     * page : 0
     * pageSize : 0
     */
    public String orderId;
    public int page;
    public int pageSize;

    public ReflectListParam(String orderId, int page, int pageSize) {
        this.orderId = orderId;
        this.page = page;
        this.pageSize = pageSize;
    }
}
