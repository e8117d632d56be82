/*
 * Holds one tracking result: a logisticCode, a state, a shipperCode and the list of Track entries
 * in traces, each returned as stored.
 */
package com.SybeVex.http.result;

import java.util.List;

public class OrderTrackResult {

    public String logisticCode;
    public String state;
    public String shipperCode;
    public List<Track> traces;

    public String getLogisticCode() {
        return logisticCode;
    }

    public String getState() {
        return state;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public List<Track> getTraces() {
        return traces;
    }
}
