/*
 * Holds one product as a list or detail entry, and is `Serializable` so it can be passed whole
 * through Java serialization. Most fields have both a getter and a setter. `brandId`, `cardColor`,
 * `classCount`, `composeName`, `lcg`, `originalPrice` and `productType` have only getters, so they
 * change only through direct field access or whatever fills the object. `startTime` and `stopTime`
 * are longs, while `createTime` and the other text fields are strings.
 */
package com.SybeVex.http.result;

import java.io.Serializable;
import java.util.List;

public class ProductResult implements Serializable {

    /**
     * An int that stays 0 until set.
     */
    public int activityType;
    public String address;
    /**
     * A single `SkuInfoResult`, unlike `ProductDescResult`, which keeps many of them in a map.
     */
    public SkuInfoResult attrInfo;
    public int brandId;
    public String brandName;
    public String cardColor;
    public String cateId;
    public String classCount;
    public String composeName;
    public String createTime;
    public String image;
    public String keyword;
    /**
     * Has no setter, so it stays null unless the field is assigned directly or filled from
     * outside.
     */
    public List<GiftResult> lcg;
    public String originalPrice;
    public String pid;
    public String postage;
    public String price;
    public String productBrief;
    public String productId;
    public String productName;
    /**
     * A `String`, so check it with `equals("1")`, not `==`, which compares references.
     */
    public String productType;  //1真实商品 2虚拟商品
    public String shopId;
    public String skuId;
    /**
     * Read through `isUserCollect`, the boolean getter form, rather than a `get` method.
     */
    public boolean userCollect; //是否已收藏
    /**
     * Kept as long numbers rather than text, so the two can be compared or subtracted directly;
     * for example, `stopTime - startTime` gives the span in their shared unit.
     */
    public long startTime;
    public long stopTime;
    /**
     * `setSliderImageArr` stores the caller's list reference as is, so the list is shared, not
     * copied.
     */
    public List<String> sliderImageArr;
    public String title;

    public int getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public SkuInfoResult getAttrInfo() {
        return attrInfo;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCardColor() {
        return cardColor;
    }

    public String getCateId() {
        return cateId;
    }

    public String getClassCount() {
        return classCount;
    }

    public String getComposeName() {
        return composeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<GiftResult> getLcg() {
        return lcg;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPid() {
        return pid;
    }

    public String getPostage() {
        return postage;
    }

    public String getPrice() {
        return price;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSkuId() {
        return skuId;
    }

    public List<String> getSliderImageArr() {
        return sliderImageArr;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUserCollect() {
        return userCollect;
    }

    /**
     * Each setter only assigns its field and does no checks, so a null or out-of-range value is
     * stored as given.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttrInfo(SkuInfoResult attrInfo) {
        this.attrInfo = attrInfo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductBrief(String productBrief) {
        this.productBrief = productBrief;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSliderImageArr(List<String> sliderImageArr) {
        this.sliderImageArr = sliderImageArr;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCollect(boolean userCollect) {
        this.userCollect = userCollect;
    }
}
