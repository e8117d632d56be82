/*
 * Holds account, captcha, inviteCode, password and spread Strings for registration.
 */
package com.SybeVex.http.param;

public class RegisterParam {

    /**
     * account : string
     * captcha : string
     * inviteCode : string
     * password : string
     * spread : string
     */

    public String account;
    public String captcha;
    public String inviteCode;
    public String password;
    public String spread;

    /**
     * Five String arguments in field order; none is checked, so empty or null values are stored as
     * given.
     */
    public RegisterParam(String account, String captcha, String inviteCode, String password, String spread) {
        this.account = account;
        this.captcha = captcha;
        this.inviteCode = inviteCode;
        this.password = password;
        this.spread = spread;
    }
}
