/*
 * Holds one list entry with the same id, name, classify, image and bondMoney String fields as
 * AdventureDetailResult, plus a content String. AdventureResult groups these entries into its
 * hudong, juben and yizhi lists.
 */
package com.SybeVex.http.result;

public class AdventureItemResult {

    public String maoxianjiaId;
    public String productId;
    public String maoxianjiaName;
    public String classifyId;
    public String content;
    public String image;
    public String bondMoney;

    public String getMaoxianjiaId() {
        return maoxianjiaId;
    }

    public String getProductId() {
        return productId;
    }

    public String getMaoxianjiaName() {
        return maoxianjiaName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getBondMoney() {
        return bondMoney;
    }
}
