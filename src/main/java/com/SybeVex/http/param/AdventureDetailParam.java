/*
 * Wraps the single maoxianjiaId string used as a request input.
 */
package com.SybeVex.http.param;

public class AdventureDetailParam {

    /**
     * maoxianjiaId
     */
    public String maoxianjiaId;

    public AdventureDetailParam(String maoxianjiaId) {
        this.maoxianjiaId = maoxianjiaId;
    }

}
