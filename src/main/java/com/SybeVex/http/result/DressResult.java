/*
 * Wraps one list of ProductResult held in the upper-case field OP.
 */
package com.SybeVex.http.result;

import java.util.List;

public class DressResult {

    public List<ProductResult> OP;

    public List<ProductResult> getOP() {
        return OP;
    }
}
