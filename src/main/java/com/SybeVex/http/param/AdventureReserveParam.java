/*
 * Holds a changciId, a contact name and phone, plus int orderNumber and orderId, all set by the
 * one constructor.
 */
package com.SybeVex.http.param;

public class AdventureReserveParam {

    /**
     * changciId : string
     * name : string
     * phone : string
     */

    public String changciId;
    /**
     * The block comment above covers only changciId, name and phone; orderNumber and orderId are
     * two further int fields.
     */
    public String name;
    public String phone;
    public int orderNumber;
    public int orderId;

    public AdventureReserveParam(String changciId, String name, String phone, int orderNumber, int orderId) {
        this.changciId = changciId;
        this.name = name;
        this.phone = phone;
        this.orderNumber = orderNumber;
        this.orderId = orderId;
    }
}
