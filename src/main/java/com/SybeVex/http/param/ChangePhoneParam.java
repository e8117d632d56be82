/*
 * Holds four String inputs: newPassword, password, phone and verificationCode, set together by the
 * constructor.
 */
package com.SybeVex.http.param;

/**
 * 类描述：修改密码入参
 */

public class ChangePhoneParam {

    /**
     * newPassword : string
     * password : string
     * phone : string
     * verificationCode : string
     */
    public String newPassword;
    public String password;
    public String phone;
    public String verificationCode;

    /**
     * Each argument is stored as given, with no null or empty checks.
     */
    public ChangePhoneParam(String newPassword, String password, String phone, String verificationCode) {
        this.newPassword = newPassword;
        this.password = password;
        this.phone = phone;
        this.verificationCode = verificationCode;
    }
}
