/*
 * Holds list-query inputs: entity, jianianhuaName, page, pageSize and an int sort code, all
 * required by the single constructor.
 */
package com.SybeVex.http.param;

public class CarnivalListParam {

    /**
     * entity : string
     * jianianhuaName : string
     * page : 0
     * pageSize : 0
     * sort : 0
     */

    public String entity;
    public String jianianhuaName;
    public int page;
    public int pageSize;
    public int sort;

    /**
     * Values are stored unchecked; page and pageSize may be zero or negative as passed.
     */
    public CarnivalListParam(String entity, String jianianhuaName, int page, int pageSize, int sort) {
        this.entity = entity;
        this.jianianhuaName = jianianhuaName;
        this.page = page;
        this.pageSize = pageSize;
        this.sort = sort;
    }
}
