/*
 * Holds one withdrawal record: apply time, state and `withdrawalMoney`, all as strings read
 * through getters.
 */
package com.SybeVex.http.result;

public class ReflectResult {

    public String applyTime;
    public String state;
    public String withdrawalMoney;

    public String getApplyTime() {
        return applyTime;
    }

    public String getState() {
        return state;
    }

    public String getWithdrawalMoney() {
        return withdrawalMoney;
    }
}
