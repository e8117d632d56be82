/*
 * Holds one page's list of ProductResult; the list is null unless filled.
 */
package com.SybeVex.http.result;

import java.util.List;

/**
 * A non-generic page of products.
 */
public class ProductPageResult {

    public List<ProductResult> list;

    public List<ProductResult> getList() {
        return list;
    }
}
