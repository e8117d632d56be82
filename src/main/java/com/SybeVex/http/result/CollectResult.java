/*
 * Holds one saved product entry with ids, image, price, name, classify path and supplier. Most
 * values are Strings, but classifyId and shelveState are ints that read 0 when never assigned.
 * classifyId is an int here while the classifyId fields in AdventureDetailResult and
 * AdventureItemResult are Strings. The price must be parsed before arithmetic.
 */
package com.SybeVex.http.result;

public class CollectResult {

    public String productId;
    public String image;
    public String price;
    public String productName;
    public String classifyLevelHierarchy;
    public String skuId;
    public String collectId;
    public int classifyId;
    public int shelveState;
    public String supplierName;

    public String getProductId() {
        return productId;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getClassifyLevelHierarchy() {
        return classifyLevelHierarchy;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getShelveState() {
        return shelveState;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getCollectId() {
        return collectId;
    }
}
