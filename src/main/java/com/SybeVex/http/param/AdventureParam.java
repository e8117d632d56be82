/*
 * Holds paging and filter inputs for a list request: classifyId, maoxianjiaName, page and
 * pageSize.
 */
package com.SybeVex.http.param;

public class AdventureParam {

    public String classifyId;
    public String maoxianjiaName;
    public int page;
    public int pageSize;

    public AdventureParam(String classifyId, String maoxianjiaName, int page, int pageSize) {
        this.classifyId = classifyId;
        this.maoxianjiaName = maoxianjiaName;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Leaves classifyId and maoxianjiaName null, so only the paging values are set.
     */
    public AdventureParam(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
