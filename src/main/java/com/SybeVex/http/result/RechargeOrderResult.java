/*
 * Holds one recharge order record in which every field is a `String`, money amounts included. Any
 * sum or comparison therefore needs parsing first, for example `new BigDecimal(amount)`.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

public class RechargeOrderResult implements Serializable {

    public String amount;
    /**
     * A text flag, not a boolean; compare it with `equals`.
     */
    public String isRefund;
    public String notRefundMoney;
    public String paymentMode;
    public String rechargeDate;
    public String rechargeOrder;
    public String refundMoney;
    public String refundStatus;

    public String getAmount() {
        return amount;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public String getNotRefundMoney() {
        return notRefundMoney;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public String getRechargeOrder() {
        return rechargeOrder;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getRefundStatus() {
        return refundStatus;
    }
}
