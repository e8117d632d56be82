/*
 * Holds one shop within a settlement or order: its id, name, address, delivery choice
 * (`Distribution`) and SKU list. Fields are public and mostly read through getters. `ofSku` is the
 * only builder, and it makes a `Shop` with just `shopId` and a one-item `skus` list.
 */
package com.SybeVex.http.result;

import java.util.Collections;
import java.util.List;

public class Shop {

    public Distribution distribution;
    /**
     * An int with no getter, unlike `StoreResult`, where `isOpen` is a `String`.
     */
    public int isOpen;

    public Distribution getDistribution() {
        return distribution;
    }

    public int number;
    /**
     * Typed as `Object`, so code that reads it must check its type and cast.
     */
    public Object skuDiscountInfoMap;

    public int getNumber() {
        return number;
    }

    public String getShopAdress() {
        return shopAdress;
    }

    public String shopAdress;

    public String getShopId() {
        return shopId;
    }

    public String shopId;

    public String getShopName() {
        return shopName;
    }

    public String shopName;

    public List shopCoupons;
    public List<SkuInfoResult> skus;

    public List<SkuInfoResult> getSkus() {
        return skus;
    }

    /** The shop of an order of one SKU, as an order submit sends it. */
    public static Shop ofSku(String shopId, String skuId, int number) {
        // Only `skuId` and `number` are set on the SKU; every other field keeps its default.
        SkuInfoResult sku = new SkuInfoResult();
        sku.skuId = skuId;
        sku.setNumber(number);
        Shop shop = new Shop();
        shop.shopId = shopId;
        // `singletonList` is immutable, so adding a second SKU to this list throws
        // `UnsupportedOperationException`.
        shop.skus = Collections.singletonList(sku);
        return shop;
    }

    public String distance;
    public String shopLogo;
    public String total;
    public String dayTime;
    public String shopAdressCity;

    public String getTotal() {
        return total;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing `Shop`.
     */
    public class Distribution {

        public String distributionName;
        public String distributionPrice;

        public String getDistributionName() {
            return distributionName;
        }

        public String getDistributionPrice() {
            return distributionPrice;
        }

        public String getLogisticsId() {
            return logisticsId;
        }

        public String logisticsId;
    }

}
