/*
 * Holds one session entry with times, price, person limits and counts, all Strings except the int
 * orderTotle. The only constructor takes five values, so there is no no-argument constructor, and
 * changciId, endTime, price and startTime stay null and orderTotle stays 0 until assigned
 * directly.
 */
package com.SybeVex.http.result;

public class ChangeCiResult {

    public String changciId;
    public String endTime;
    public String price;
    public String startTime;
    public String status;
    public String maxPerson;
    public String minPerson;
    public String totleTime;
    public String session;
    public int orderTotle;

    /**
     * Sets status, maxPerson, minPerson, totleTime and session in parameter order. All five are
     * Strings, so swapping two arguments still compiles and silently stores them in the wrong
     * fields.
     */
    public ChangeCiResult(String status, String maxPerson, String minPerson, String totleTime, String session) {
        this.status = status;
        this.maxPerson = maxPerson;
        this.minPerson = minPerson;
        this.totleTime = totleTime;
        this.session = session;
    }

    public String getChangciId() {
        return changciId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public String getMinPerson() {
        return minPerson;
    }

    public String getTotleTime() {
        return totleTime;
    }

    public String getSession() {
        return session;
    }

    public int getOrderTotle() {
        return orderTotle;
    }

    /**
     * session is the only field with a setter, so it can be replaced after construction without a
     * new instance.
     */
    public void setSession(String session) {
        this.session = session;
    }
}
