/*
 * Holds one store in a list: name, address, city, `dayTime`, distance and open state. Every field
 * has a getter and a setter that assigns without checks. `shopId` is an int, while `isOpen` and
 * `distance` are strings.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class StoreResult implements Serializable {

    public String city;
    public String dayTime;
    public String distance;
    /**
     * A `String` here but an int in `Shop`, so open checks differ: `equals` here, `==` there.
     */
    public String isOpen;
    public String shopAdress;
    /**
     * An int here but a `String` in `Shop` and `ProductResult`; convert with `String.valueOf`
     * before matching them.
     */
    public int shopId;
    public String shopName;

    public String getCity() {
        return city;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getShopAdress() {
        return shopAdress;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setShopAdress(String shopAdress) {
        this.shopAdress = shopAdress;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
