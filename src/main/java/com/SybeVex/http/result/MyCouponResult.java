/*
 * Holds one coupon with ids, price, title, keyword and creation and end times, all as Strings. It
 * implements Serializable and every field is a String, so an instance serializes without other
 * types. The price and times must be parsed before comparing or computing.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class MyCouponResult implements Serializable {

    public String cid;
    public String couponPrice;
    public String createTime;
    public String couponTitle;
    public String endTime;
    public String id;
    public String keyword;
    public String uid;

    public String getCid() {
        return cid;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUid() {
        return uid;
    }
}
