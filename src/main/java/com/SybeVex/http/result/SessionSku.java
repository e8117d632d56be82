/*
 * Holds one session SKU's cost and time window as strings: `start_time` and `end_time`, plus
 * `startBooking`, `endBooking` and their times. The field names mix snake_case and camelCase, and
 * each getter follows its field's spelling.
 */
package com.SybeVex.http.result;

public class SessionSku {

    public String cost;
    public String endBooking;
    public String endBookingTime;
    public String end_time;
    public String startBooking;
    public String startBookingTime;
    public String start_time;

    public String getCost() {
        return cost;
    }

    public String getEndBooking() {
        return endBooking;
    }

    public String getEndBookingTime() {
        return endBookingTime;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStartBooking() {
        return startBooking;
    }

    public String getStartBookingTime() {
        return startBookingTime;
    }

    public String getStart_time() {
        return start_time;
    }

}
