/*
 * Holds one reservation record that links an order to a ChangeCiResult and to an
 * AdventureDetailResult, both reached through getters as nested objects. The id, orderId,
 * orderNumber and state fields are ints, so a value never assigned reads as 0 rather than null,
 * while name, phone and createTime are Strings.
 */
package com.SybeVex.http.result;

public class AdventureReserveResult {

    public int id;
    public int orderId;
    public String name;
    public int orderNumber;
    public String phone;
    public String createTime;
    public int state;
    public ChangeCiResult changciInfo;
    public AdventureDetailResult maoxianjiaInfo;

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public ChangeCiResult getChangciInfo() {
        return changciInfo;
    }

    public AdventureDetailResult getMaoxianjiaInfo() {
        return maoxianjiaInfo;
    }
}
