/*
 * Holds headImage, phone, verificationCode, wechatOpenId and jiguangId Strings, set together by
 * the constructor.
 */
package com.SybeVex.http.param;

public class UpdateWxPhoneParam {

    /**
     * headImage : string
     * phone : string
     * verificationCode : string
     * wechatOpenId : string
     */

    public String headImage;
    public String phone;
    public String verificationCode;
    public String wechatOpenId;
    /**
     * Not listed in the block comment above; the constructor takes it last.
     */
    public String jiguangId;

    public UpdateWxPhoneParam(String headImage, String phone, String verificationCode, String wechatOpenId,String jiguangId) {
        this.headImage = headImage;
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.wechatOpenId = wechatOpenId;
        this.jiguangId = jiguangId;
    }
}
