/*
 * Plain holder of an alert's title and its body text; the body arrives in the field named context.
 */
package com.SybeVex.http.result;

/**
 * Popup text shown as PriceValue.alert.
 */
public class GiftPackageAlertResult {

    public String context;
    public String title;

    public String getContext() {
        return this.context;
    }

    public String getTitle() {
        return this.title;
    }
}
