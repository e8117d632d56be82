/*
 * Holds four display Strings, titile, context, color and ioc, each read through a getter of the
 * same spelling. PriceValue keeps these entries in lists keyed by String.
 */
package com.SybeVex.http.result;

public class GiftPackageResult {
    public String titile;
    public String context;
    public String color;
    public String ioc;
    public String getTitile() {
        return this.titile;
    }
    public String getContext() {
        return this.context;
    }
    public String getColor() {
        return this.color;
    }
    public String getIoc() {
        return this.ioc;
    }
}
