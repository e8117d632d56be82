/*
 * Holds phone, verificationCode, an int type and jiguangId, with an optional password.
 */
package com.SybeVex.http.param;

/**
 * 类描述：登录短信方式登录入参
 */

public class LoginSmsParam {

    /**
     * verificationCode : string
     * phone : string
     * type : 0
     * password : string
     */
    public String verificationCode;
    public String phone;
    public int type;
    public String password;
    public String jiguangId;

    /**
     * Leaves password null; the five-argument constructor is needed when a password must be sent.
     */
    public LoginSmsParam(String verificationCode, String phone, int type,String jiguangId) {
        this.verificationCode = verificationCode;
        this.phone = phone;
        this.type = type;
        this.jiguangId = jiguangId;
    }

    /**
     * Starts with the same three arguments as the shorter constructor but inserts password before
     * jiguangId, so two String arguments in a row are easy to swap.
     */
    public LoginSmsParam(String verificationCode, String phone, int type, String password, String jiguangId) {
        this.verificationCode = verificationCode;
        this.phone = phone;
        this.type = type;
        this.password = password;
        this.jiguangId = jiguangId;
    }
}
