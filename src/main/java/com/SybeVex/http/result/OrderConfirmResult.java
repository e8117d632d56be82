/*
 * Holds what an order confirmation carries: the user, an orderKey, a PriceGroup, a SystemStore, an
 * address and the CartResult lines. The address reuses AddAddressParam from the param package
 * instead of a result type. addressInfo is the only field with a setter, so a different address
 * can replace the one held. Serializing an instance also walks every field, so each referenced
 * type must be serializable too.
 */
package com.SybeVex.http.result;

import com.SybeVex.http.param.AddAddressParam;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmResult implements Serializable {

    public UserInfoResult userInfo;
    public String orderKey;
    public PriceGroup priceGroup;
    public SystemStore systemStore;
    public AddAddressParam addressInfo;
    public List<CartResult> cartInfo;

    public UserInfoResult getUserInfo() {
        return userInfo;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public PriceGroup getPriceGroup() {
        return priceGroup;
    }

    public SystemStore getSystemStore() {
        return systemStore;
    }

    public AddAddressParam getAddressInfo() {
        return addressInfo;
    }

    public List<CartResult> getCartInfo() {
        return cartInfo;
    }

    public void setAddressInfo(AddAddressParam addressInfo) {
        this.addressInfo = addressInfo;
    }
}
