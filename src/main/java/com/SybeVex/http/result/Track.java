/*
 * Holds one track entry: a reason and its time, both as strings.
 */
package com.SybeVex.http.result;

public class Track {

    public String reason;
    public String time;

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }

}
