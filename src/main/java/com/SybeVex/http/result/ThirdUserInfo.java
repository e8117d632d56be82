/*
 * Keeps only two profile fields, the openid and the avatar address headimgurl; it is Serializable,
 * so it can be passed between screens.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

/**
 * The WeChat profile handed back by a third-party sign-in.
 */
public class ThirdUserInfo implements Serializable {
    public String openid;
    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

}
