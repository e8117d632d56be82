/*
 * Holds a store's product entry: title, image, price and address as strings, with `startTime` and
 * `stopTime` as longs. All are read through getters only.
 */
package com.SybeVex.http.result;

public class StoreInfoResult {

    public String address;
    public String image;
    public String price;
    public String productId;
    public long startTime;
    /**
     * A long like `startTime`, so `stopTime - startTime` gives the span directly.
     */
    public long stopTime;
    public String title;

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getTitle() {
        return title;
    }

}
