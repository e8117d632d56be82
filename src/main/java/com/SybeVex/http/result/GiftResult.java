/*
 * Holds a gift name and a gift count, with the count kept as a String.
 */
package com.SybeVex.http.result;

public class GiftResult {

    public String giftsName;
    public String giftsNumber;

    public String getGiftsName() {
        return giftsName;
    }

    public String getGiftsNumber() {
        return giftsNumber;
    }
}
