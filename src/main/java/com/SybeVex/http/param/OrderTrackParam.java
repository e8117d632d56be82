/*
 * Holds deliverFormid, express and chargePersonPhone with getters; it implements Serializable and
 * holds only Strings, so it can be passed through Java serialization.
 */
package com.SybeVex.http.param;

import java.io.Serializable;

public class OrderTrackParam implements Serializable {
    /**
     * deliverFormid : string
     * express : string
     */

    public String chargePersonPhone;
    public String deliverFormid;
    public String express;

    /**
     * Takes chargePersonPhone last, though it is the first field declared.
     */
    public OrderTrackParam(String deliverFormid, String express, String chargePersonPhone) {
        this.deliverFormid = deliverFormid;
        this.express = express;
        this.chargePersonPhone = chargePersonPhone;
    }

    public String getChargePersonPhone() {
        return chargePersonPhone;
    }

    public String getDeliverFormid() {
        return deliverFormid;
    }

    public String getExpress() {
        return express;
    }

}
