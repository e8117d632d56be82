/*
 * Holds a phone number and a type string for an SMS request.
 */
package com.SybeVex.http.param;

/**
 * 类描述：短信接口入参
 */

public class SmsParam {

    /**
     * phone : string
     * type : string
     */

    public String phone;
    public String type;

    public SmsParam(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
