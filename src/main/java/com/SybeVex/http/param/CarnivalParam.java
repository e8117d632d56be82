/*
 * Wraps a single jianianhuaId string as a request input.
 */
package com.SybeVex.http.param;

public class CarnivalParam {

    /**
     * jianianhuaId
     */
    public String jianianhuaId;

    public CarnivalParam(String jianianhuaId) {
        this.jianianhuaId = jianianhuaId;
    }

}
