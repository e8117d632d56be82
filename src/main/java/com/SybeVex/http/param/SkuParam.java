/*
 * Describes one SKU entry with skuId, selected and number, all Strings.
 */
package com.SybeVex.http.param;

public class SkuParam {

    /**
     * selected : string
     * skuId : string
     * number:
     */

    public String selected;
    public String skuId;

    public String number;

    /**
     * Takes skuId first, then selected and number, unlike the field order; number stays a String,
     * so a quantity such as 1 is passed as text.
     */
    public SkuParam(String skuId, String selected, String number) {
        this.skuId = skuId;
        this.selected = selected;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getSelected() {
        return selected;
    }

    public String getSkuId() {
        return skuId;
    }
}
