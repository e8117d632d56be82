package com.wuhenzhizao.sku.bean;

/**
 * Stand-in for the SKU selector's attribute (not served): a spec name and its value.
 */
public class SkuAttribute {
    private String key;
    private String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
