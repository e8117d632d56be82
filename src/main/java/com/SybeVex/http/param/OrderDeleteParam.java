/*
 * Wraps a single uni string as a request input.
 */
package com.SybeVex.http.param;

public class OrderDeleteParam {

    /**
     * uni
     */
    public String uni;

    public OrderDeleteParam(String uni) {
        this.uni = uni;
    }

}
