/*
 * Wraps one list of ShopClassResult; unlike PageCommonResult, it is not generic.
 */
package com.SybeVex.http.result;

import java.util.List;

public class PageResult {

    public List<ShopClassResult> list;

    public List<ShopClassResult> getList() {
        return list;
    }

}
