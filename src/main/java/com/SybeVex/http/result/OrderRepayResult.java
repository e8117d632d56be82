/*
 * Wraps a single carIds String, returned by its getter as stored.
 */
package com.SybeVex.http.result;

public class OrderRepayResult {

    public String carIds;

    public String getCarIds() {
        return carIds;
    }
}
