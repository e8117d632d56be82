/*
 * Holds one order as listed: receiver and user details, prices, payment and shipping state, the
 * store, and the ordered items both as CartResult lines and as SkuInfoResult entries. Most values
 * are Strings, including every price, so they must be parsed before arithmetic. The fields time,
 * logisticsId, paymentState and shippingType are numeric and read 0 when never assigned, so 0
 * cannot be told apart from a missing value. Each getter returns its field as stored, and state is
 * the only field with a setter.
 */
package com.SybeVex.http.result;

import java.util.List;

public class OrderListResult {

    public String receiveAdress;
    public String deliverFormid;
    public String verifyCode;
    public String composeName;
    public String composeProducts;
    public String chargePersonPhone;
    /**
     * time is a long kept apart from the String createTime; nothing here converts one into the
     * other, so the two can disagree.
     */
    public long time;
    public int logisticsId;
    public String receiveName;
    public String totalNum;
    /**
     * state and status are separate String fields; setState changes only state, so getStatus keeps
     * returning its own value.
     */
    public String state;
    public String userAddress;
    public String id;
    public String status;
    public String totalPrice;
    public String paid;
    public String payPrice;
    public String logisticsPrice;
    public int paymentState;
    public String receivePhone;
    public String price;
    public String createTime;
    public String orderFormid;
    public String shopName;
    public String orderId;
    public String userPhone;
    public String realName;
    public String orderPrice;
    /**
     * _status groups the message, title and pay type Strings of OrderStatus and is read through
     * get_status.
     */
    public OrderStatus _status;
    public String cateId;
    public String cartId;
    public String express;
    public int shippingType;
    /**
     * listImages is a plain array, and getListImages returns that same array, so writing into the
     * returned array changes this object.
     */
    public String[] listImages;
    public List<CartResult> cartInfo;
    public List<SkuInfoResult> skus;
    public SystemStore systemStore;

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public String getDeliverFormid() {
        return deliverFormid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public long getTime() {
        return time;
    }

    public int getLogisticsId() {
        return logisticsId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getState() {
        return state;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPaid() {
        return paid;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getLogisticsPrice() {
        return logisticsPrice;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderFormid() {
        return orderFormid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getRealName() {
        return realName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public OrderStatus get_status() {
        return _status;
    }

    public List<CartResult> getCartInfo() {
        return cartInfo;
    }

    public String getCartId() {
        return cartId;
    }

    public String getExpress() {
        return express;
    }

    public int getShippingType() {
        return shippingType;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Replaces state with any String, null included, without touching status or _status.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCateId() {
        return cateId;
    }

    public String[] getListImages() {
        return listImages;
    }

    public List<SkuInfoResult> getSkus() {
        return skus;
    }

    public SystemStore getSystemStore() {
        return systemStore;
    }

    public String getComposeName() {
        return composeName;
    }

    public String getComposeProducts() {
        return composeProducts;
    }

    public String getChargePersonPhone() {
        return chargePersonPhone;
    }
}
