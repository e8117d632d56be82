/*
 * Holds one detail record as public fields, each with a getter that returns the field as it
 * stands; nothing is computed or checked. Every scalar is a String, so values that read as flags
 * or counts, such as ifLimit and limitNumber, must be parsed before use. The three lists hold the
 * nested Image type, SkuInfoResult and ChangeCiResult entries. AdventureReserveResult embeds an
 * instance of this class in maoxianjiaInfo.
 */
package com.SybeVex.http.result;

import java.util.List;

public class AdventureDetailResult {

    public String maoxianjiaId;
    public String productId;
    public String maoxianjiaName;
    public String classifyId;
    public String image;
    public String bondMoney;
    public String remark;
    public String lookBack;
    public String activityAddr;
    public String ifAdd;
    public String ifLimit;
    public String limitNumber;
    public List<Image> images;
    public List<SkuInfoResult> lsp;
    public List<ChangeCiResult> changci;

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

    public String getImage() {
        return image;
    }

    public String getBondMoney() {
        return bondMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getLookBack() {
        return lookBack;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public String getIfAdd() {
        return ifAdd;
    }

    public String getIfLimit() {
        return ifLimit;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<SkuInfoResult> getLsp() {
        return lsp;
    }

    public List<ChangeCiResult> getChangci() {
        return changci;
    }

    /**
     * Image is an inner, non-static class, so an instance can only be created through an enclosing
     * AdventureDetailResult, as in outer.new Image().
     */
    public class Image {

        public String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}
