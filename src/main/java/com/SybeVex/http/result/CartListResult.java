/*
 * Splits cart entries into a valid and an invalid list of CartResult, each returned as stored.
 */
package com.SybeVex.http.result;

import java.util.List;

public class CartListResult {

    public List<CartResult> valid;
    public List<CartResult> invalid;

    public List<CartResult> getValid() {
        return valid;
    }

    public List<CartResult> getInvalid() {
        return invalid;
    }
}
