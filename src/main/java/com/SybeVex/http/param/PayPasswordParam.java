/*
 * Holds an int accountId with accountPwd, phone and verificationCode Strings, set together by one
 * constructor.
 */
package com.SybeVex.http.param;

/**
 * 类描述：设置支付密码入参
 */

public class PayPasswordParam {

    /**
     * accountId : 0
     * accountPwd : string
     * phone : string
     * verificationCode : string
     */

    public int accountId;
    public String accountPwd;
    public String phone;
    public String verificationCode;

    /**
     * Arguments are stored as given; an accountId of 0 is not rejected here.
     */
    public PayPasswordParam(int accountId, String accountPwd, String phone, String verificationCode) {
        this.accountId = accountId;
        this.accountPwd = accountPwd;
        this.phone = phone;
        this.verificationCode = verificationCode;
    }
}
