/*
 * Wraps a single int id as a request input.
 */
package com.SybeVex.http.param;

public class ReserveDetailParam {
    public int id;

    public ReserveDetailParam(int id) {
        this.id = id;
    }
}
