/*
 * Holds fifteen String inputs for creating an order: the seven ids and settings it shares by name
 * with OrderComputedParam, plus from, isChannel, mark, phone, realName, seckillId, shippingType
 * and storeId.
 */
package com.SybeVex.http.param;

public class OrderCreateParam {

    //    地址id
    public String addressId;
    public String bargainId;
    public String combinationId;
    //    优惠券id
    public String couponId;
    //    支付方式
    public String payType;
    public String pinkId;
    //    使用积分
    public String useIntegral;
    public String from;
    public String isChannel;
    public String mark;
    public String phone;
    public String realName;
    public String seckillId;
    //    配送方式
    public String shippingType;
    public String storeId;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two swapped arguments; the
     * order follows the field declarations, with shippingType and storeId last.
     */
    public OrderCreateParam(String addressId, String bargainId, String combinationId, String couponId, String payType, String pinkId, String useIntegral, String from, String isChannel, String mark, String phone, String realName, String seckillId, String shippingType, String storeId) {
        this.addressId = addressId;
        this.bargainId = bargainId;
        this.combinationId = combinationId;
        this.couponId = couponId;
        this.payType = payType;
        this.pinkId = pinkId;
        this.useIntegral = useIntegral;
        this.from = from;
        this.isChannel = isChannel;
        this.mark = mark;
        this.phone = phone;
        this.realName = realName;
        this.seckillId = seckillId;
        this.shippingType = shippingType;
        this.storeId = storeId;
    }
}
