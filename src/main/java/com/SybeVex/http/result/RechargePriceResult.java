/*
 * Pairs an `id` string with a `value` string, both read only through getters.
 */
package com.SybeVex.http.result;

public class RechargePriceResult {

    public String id;
    public String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
