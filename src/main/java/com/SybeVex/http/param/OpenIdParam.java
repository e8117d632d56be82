/*
 * Pairs a wechatOpenId with a jiguangId, both Strings set by the constructor.
 */
package com.SybeVex.http.param;

public class OpenIdParam {


    /**
     * wechatOpenId : string
     */

    public String wechatOpenId;
    public String jiguangId;

    public OpenIdParam(String wechatOpenId, String jiguangId) {
        this.wechatOpenId = wechatOpenId;
        this.jiguangId = jiguangId;
    }
}
