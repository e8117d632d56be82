/*
 * Holds a settlement answer: the receiving address, plus the shops, each `Shop` carrying its own
 * SKU list.
 */
package com.SybeVex.http.result;

import com.SybeVex.http.param.AddAddressParam;

import java.util.List;

public class SettlementResult {

    public AddAddressParam receive;
    public List<Shop> shops;

    public AddAddressParam getReceive() {
        return receive;
    }

    public List<Shop> getShops() {
        return shops;
    }

    /**
     * Prints `shops` before `receive`, using each part's own `toString`; a null part prints as
     * `null`.
     */
    @Override
    public String toString() {
        return "SettlementResult{" +
                "shops=" + shops +
                ", receive=" + receive +
                '}';
    }


}
