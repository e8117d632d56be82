/*
 * Holds a list of ShopCart entries plus type, ifWork and receiveId Strings.
 */
package com.SybeVex.http.param;

import java.util.List;

public class SettlementParam {

    /**
     * shops : [{"shopId":"string","skus":[{"number":"1","skuId":"string"}]}]
     * ifWork:
     * type : string
     * receiveId : string
     */

    public List<ShopCart> shops;
    public String type;

    public String ifWork;
    public String receiveId;

    /**
     * The shops list reference is stored as given, so later changes to that list show up in this
     * object.
     */
    public SettlementParam(List<ShopCart> shops, String type, String ifWork, String receiveId) {
        this.shops = shops;
        this.type = type;
        this.ifWork = ifWork;
        this.receiveId = receiveId;
    }
}
