/*
 * Wraps a single StoreInfoResult, returned by its getter as stored.
 */
package com.SybeVex.http.result;

public class CombinationResult {

    public StoreInfoResult storeInfo;

    public StoreInfoResult getStoreInfo() {
        return storeInfo;
    }
}
