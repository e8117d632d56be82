/*
 * Holds a price and a give_price as Strings, one GiftPackageAlertResult, and a map from String
 * keys to lists of GiftPackageResult. getActivity returns the map itself, so changes made through
 * it reach this object.
 */
package com.SybeVex.http.result;

import java.util.List;
import java.util.Map;

public class PriceValue {

    public String price;
    public String give_price;
    public GiftPackageAlertResult alert;
    public Map<String, List<GiftPackageResult>> activity;
    public String getPrice() {
        return this.price;
    }
    public String getGive_price() {
        return this.give_price;
    }
    public GiftPackageAlertResult getAlert() {
        return this.alert;
    }
    public Map<String, List<GiftPackageResult>> getActivity() {
        return this.activity;
    }

}
