/*
 * Holds phone, password and jiguangId for signing in with a password.
 */
package com.SybeVex.http.param;

/**
 * 类描述：密码登录入参
 */
public class LoginPwParam {

    public String phone;
    public String password;
    public String jiguangId;

    public LoginPwParam(String phone, String password, String jiguangId) {
        this.phone = phone;
        this.password = password;
        this.jiguangId = jiguangId;
    }
}
