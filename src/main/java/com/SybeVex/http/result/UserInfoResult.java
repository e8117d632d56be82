/*
 * Holds a user's profile, money figures and push login strings. The class is `Serializable`, so it
 * can be stored or passed whole. The four-argument constructor fills only `headImage`, `city`,
 * `sex` and `name`. Every other field stays null or 0 until assigned directly, since the class has
 * no setters.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class UserInfoResult implements Serializable {

    /**
     * `amount`, `frozen` and `integral` are strings, so they must be parsed before any arithmetic.
     */
    public String amount;
    public String buyerUserId;
    public String cartNumLim;
    public String city;
    public String frozen;
    public String headImage;
    public String ifFirst; //作为是否优秀店员字段,1表示 是
    public String integral;
    public String jpushPassword;
    public String jpushUser;
    /**
     * The only int field; it stays 0 until assigned.
     */
    public int memberLevelId;
    public String name;
    public String phone;
    public String sex;
    /**
     * Kept with the profile, so serializing this object also writes the token and the push
     * password.
     */
    public String token;
    public String zangId;

    /**
     * The only constructor; because it exists, Java adds no no-argument constructor.
     */
    public UserInfoResult(String headImage, String city, String sex, String name) {
        this.headImage = headImage;
        this.city = city;
        this.sex = sex;
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getCartNumLim() {
        return cartNumLim;
    }

    public String getCity() {
        return city;
    }

    public String getFrozen() {
        return frozen;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIfFirst() {
        return ifFirst;
    }

    public String getIntegral() {
        return integral;
    }

    public String getJpushPassword() {
        return jpushPassword;
    }

    public String getJpushUser() {
        return jpushUser;
    }

    public int getMemberLevelId() {
        return memberLevelId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getZangId() {
        return zangId;
    }
}
