/*
 * Rows of the linkage view. The header constructor makes a group title row, and the info
 * constructor wraps an ItemInfo whose title and group place a product under its header. ItemInfo
 * carries the product's ids and display fields plus the cart state (buy count, cart id). All of
 * these are plain getter and setter pairs, so a row can be changed in place after it is built.
 */
package com.SybeVex.bean;

import com.kunminx.linkage.bean.BaseGroupedItem;

/**
 * One row of the food menu's linkage view: a category header, or a product with what the cart
 * holds of it.
 */
public class MyGroupedItem extends BaseGroupedItem<MyGroupedItem.ItemInfo> {

    /**
     * isHeader with the group name makes a header row.
     */
    public MyGroupedItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * A product row; the group given to its ItemInfo decides which header it sits under.
     */
    public MyGroupedItem(ItemInfo info) {
        super(info);
    }

    public static class ItemInfo extends BaseGroupedItem.ItemInfo {
        private String classifyName;
        private String productName;
        private String productId;
        private String shopId;
        private String image;
        private String keyword;
        private String price;
        private boolean attrInfo;
        private String skuId;
        /**
         * A plain int that stays 0 until set.
         */
        private int buyCount;
        private String cartId;
        /**
         * Price and stock stay strings as received; nothing here parses them, so arithmetic or
         * comparison needs a parse first.
         */
        private String stockNumber;

        /**
         * title and group go to the base ItemInfo; every other field starts null, false or 0 until
         * its setter runs.
         */
        public ItemInfo(String title, String group) {
            super(title, group);
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isAttrInfo() {
            return attrInfo;
        }

        public void setAttrInfo(boolean attrInfo) {
            this.attrInfo = attrInfo;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(String stockNumber) {
            this.stockNumber = stockNumber;
        }
    }
}
