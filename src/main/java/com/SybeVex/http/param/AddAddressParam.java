/*
 * Carries the input for adding a delivery address: seven public String fields filled in one
 * constructor, readable through getters, with setters only for ifDefault and receiveId. It
 * implements Serializable and every field is a String, so an instance can go through Java
 * serialization whole.
 */
package com.SybeVex.http.param;

import java.io.Serializable;

/**
 * Description: 添加收货地址入参
 */

public class AddAddressParam implements Serializable {
    public String address;
    public String receiveAdress;
    public String receiveId;
    public String ifDefault;
    public String receivePhone;
    public String label;
    public String receiveName;

    /**
     * Arguments are stored as given with no null or format checks; the parameter order differs
     * from the field order, with receiveName last.
     */
    public AddAddressParam(String address, String receiveAdress, String receiveId, String ifDefault, String receivePhone, String label, String receiveName) {
        this.address = address;
        this.receiveAdress = receiveAdress;
        this.receiveId = receiveId;
        this.ifDefault = ifDefault;
        this.receivePhone = receivePhone;
        this.label = label;
        this.receiveName = receiveName;
    }

    public String getAddress() {
        return address;
    }

    public String getIfDefault() {
        return ifDefault;
    }

    public String getLabel() {
        return label;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setIfDefault(String ifDefault) {
        this.ifDefault = ifDefault;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }
}
