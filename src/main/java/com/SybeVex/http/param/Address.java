/*
 * Holds a city, its numeric city_id, a district and a province as public fields.
 */
package com.SybeVex.http.param;

public class Address {
    public String city;
    public int city_id;

    public String province;

    public String district;

    /**
     * Description: 构造方法
     */
    public Address(String city, int city_id,String district,String province) {
        // Parameter order is city, city_id, district, province, not the field order.
        this.city = city;
        this.city_id = city_id;
        this.district = district;
        this.province = province;
    }
}
