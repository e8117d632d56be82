/*
 * Holds one product's detail answer as public fields read through getters. `setIfCollect` is the
 * only setter on the outer class, so `ifCollect` is the one outer field changed through a method
 * once the answer is filled. Choice options arrive as `names`, an ordered list of `Name` groups,
 * each holding its own `Value` entries. `map` separately links `String` keys to `SkuInfoResult`
 * entries. `Name.selectPosition` is the one nested field that has a setter and that its
 * constructor leaves unset.
 */
package com.SybeVex.http.result;

import com.SybeVex.http.param.AddAddressParam;

import java.util.List;
import java.util.Map;

public class ProductDescResult {

    public String classCount;          //库存
    public String collectId;
    public String composeName;
    public String composeProducts;
    public String endTime;             //秒杀结束时间
    /**
     * An int flag rather than a boolean, so callers compare it with numbers, not `true` or
     * `false`.
     */
    public int ifCollect;               //是否收藏
    public int ifOversold;     //是否已抢光
    public String image;
    public String[] images;
    public String[] listImages;
    /**
     * Null until something assigns it, so a lookup such as `map.get(key)` needs a null check on
     * `map` first.
     */
    public Map<String, SkuInfoResult> map;
    /**
     * Null until assigned; its order is the order the groups are shown in the list.
     */
    public List<Name> names;
    public String originalPrice;
    public String price;
    public String productBrief;
    public String productId;
    public String productName;
    /**
     * Reuses the address parameter type as the receiving address carried in this answer.
     */
    public AddAddressParam receive;
    public String scopes;              //限购数量,0为不限制
    public int shelveState;            //上架状态 0 已下架 1上架中 2未展示
    public String startTime;
    public String supplierName;
    public String text;
    public String[] words;

    public String getClassCount() {
        return classCount;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getComposeName() {
        return composeName;
    }

    public String getComposeProducts() {
        return composeProducts;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIfCollect() {
        return ifCollect;
    }

    public int getIfOversold() {
        return ifOversold;
    }

    public String getImage() {
        return image;
    }

    public String[] getImages() {
        return images;
    }

    public String[] getListImages() {
        return listImages;
    }

    public Map<String, SkuInfoResult> getMap() {
        return map;
    }

    public List<Name> getNames() {
        return names;
    }

    public String getOriginalPrice() {
        return originalPrice;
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

    public AddAddressParam getReceive() {
        return receive;
    }

    public String getScopes() {
        return scopes;
    }

    public int getShelveState() {
        return shelveState;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getText() {
        return text;
    }

    public String[] getWords() {
        return words;
    }

    /**
     * Lets the collect flag be updated in place after the answer arrives, without rebuilding the
     * object.
     */
    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    /**
     * One option group: a `skuName` with its `values` and an int `selectPosition`.
     */
    public static class Name {

        public String skuName;
        public int selectPosition;
        public List<Value> values;

        /**
         * Stores the given list reference without copying, so later changes to the caller's list
         * show up here; `selectPosition` starts at 0 because it is not set.
         */
        public Name(
                String skuName,
                List<Value> values
        ) {
            this.skuName = skuName;
            this.values = values;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public String getSkuName() {
            return skuName;
        }

        public List<Value> getValues() {
            return values;
        }

        /**
         * The only setter on either nested type; it changes `selectPosition` after construction.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

    }

    /**
     * One option entry whose three strings are set once by the constructor and have no setters.
     */
    public static class Value {

        public String skuName;
        public String skuValue;
        public String valueCode;

        public Value(String skuName, String skuValue, String valueCode) {
            this.skuName = skuName;
            this.skuValue = skuValue;
            this.valueCode = valueCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuValue() {
            return skuValue;
        }

        public String getValueCode() {
            return valueCode;
        }

    }
}
