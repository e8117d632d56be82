/*
 * Holds one list entry with the same jianianhuaId, image, jianianhuaName, productId, state and
 * signStartTime fields as CarnivalDateResult, plus a price and a skuId. Price is a String and must
 * be parsed before arithmetic, and state is an int that reads 0 when never assigned.
 */
package com.SybeVex.http.result;

public class CarnivalResult {

    public String jianianhuaId;
    public String image;
    public String jianianhuaName;
    public String price;
    public String productId;
    public String skuId;
    public int state;
    public String signStartTime;

    public String getJianianhuaId() {
        return jianianhuaId;
    }

    public String getImage() {
        return image;
    }

    public String getJianianhuaName() {
        return jianianhuaName;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSignStartTime() {
        return signStartTime;
    }
}
