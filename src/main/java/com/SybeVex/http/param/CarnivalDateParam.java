/*
 * Holds a dates string, optionally with a jiguangId and an int leftOrRight.
 */
package com.SybeVex.http.param;

public class CarnivalDateParam {

    /**
     * dates : string
     */

    public String dates;

    public String jiguangId;
    public int leftOrRight;

    /**
     * Leaves jiguangId null and leftOrRight at 0.
     */
    public CarnivalDateParam(String dates) {
        this.dates = dates;
    }

    public CarnivalDateParam(String dates, String jiguangId, int leftOrRight) {
        this.dates = dates;
        this.jiguangId = jiguangId;
        this.leftOrRight = leftOrRight;
    }
}
