/*
 * Holds eight String inputs for an order calculation: addressId, bargainId, combinationId,
 * couponId, payType, pinkId, shipping_type and useIntegral.
 */
package com.SybeVex.http.param;

public class OrderComputedParam {

    /**
     * addressId
     */
//    地址id
    public String addressId;
    public String bargainId;
    public String combinationId;
    //    优惠券id
    public String couponId;
    //    支付方式
    public String payType;
    public String pinkId;
    //    配送方式
    public String shipping_type;
    //    使用积分
    public String useIntegral;

    /**
     * Arguments map one to one onto the fields in declaration order; this class uses shipping_type
     * where OrderCreateParam uses shippingType.
     */
    public OrderComputedParam(String addressId, String bargainId, String combinationId, String couponId, String payType, String pinkId, String shipping_type, String useIntegral) {
        this.addressId = addressId;
        this.bargainId = bargainId;
        this.combinationId = combinationId;
        this.couponId = couponId;
        this.payType = payType;
        this.pinkId = pinkId;
        this.shipping_type = shipping_type;
        this.useIntegral = useIntegral;
    }
}
