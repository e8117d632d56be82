/*
 * Holds the product-share parameters as public fields with getters. classifyId and knightId are
 * ints, and the other fields are Strings.
 */
package com.SybeVex.bean;

/**
 * 商品分享实体类
 */

public class ShareBean {

    /**
     * productId : 139
     * skuId : 133
     * classifyId : 2
     * maoxianjiaId : 8
     * knightId :
     * phone :
     * dates : 20200330
     */

    public String productId;
    public String skuId;
    public int classifyId;
    public String maoxianjiaId;
    /**
     * The sample shows this value empty, yet the field is an int, so it cannot hold an empty
     * value.
     */
    public int knightId;
    public String phone;
    public String dates;
    /**
     * shopId does not appear in the sample, so it stays null unless the data supplies it.
     */
    public String shopId;

    public int getClassifyId() {
        return classifyId;
    }

    public String getDates() {
        return dates;
    }

    public int getKnightId() {
        return knightId;
    }

    public String getMaoxianjiaId() {
        return maoxianjiaId;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSkuId() {
        return skuId;
    }



}
