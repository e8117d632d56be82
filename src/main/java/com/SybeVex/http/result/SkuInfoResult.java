/*
 * Serializable record of one SKU, read through getters. Only number, selected and shopId have
 * setters, so they are the only fields that change through methods after the object is built.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

/**
 * One SKU of a product, as a cart line, an order line or a spec choice.
 */
public class SkuInfoResult implements Serializable {
    public String skuId;
    public String productId;
    public String productName;
    public String shopId;
    public String classifyId;
    /**
     * The count is an int, but price and total stay strings as received, so any sum needs them
     * parsed first.
     */
    public int number;
    /**
     * selected is an int flag, not a boolean; no range is enforced here.
     */
    public int selected;
    public String price;
    public String total;
    public String image;
    public String skuImage;
    /**
     * value and skuValue, like image and skuImage, are separate fields; nothing here picks one
     * over the other.
     */
    public String value;
    public String skuValue;
    public String stockNumber;
    public String shelveState;
    public String person;
    /**
     * The times stay strings as received; nothing here parses or orders them.
     */
    public String startTime;
    public String endTime;
    public String endBookingTime;

    public String getSkuId() {
        return skuId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public int getNumber() {
        return number;
    }

    public int getSelected() {
        return selected;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal() {
        return total;
    }

    public String getImage() {
        return image;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public String getValue() {
        return value;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public String getStockNumber() {
        return stockNumber;
    }

    public String getShelveState() {
        return shelveState;
    }

    public String getPerson() {
        return person;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndBookingTime() {
        return endBookingTime;
    }

    /**
     * Stored as given; no bound against stockNumber is kept here.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
