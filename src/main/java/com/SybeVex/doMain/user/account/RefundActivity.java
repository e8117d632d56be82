/*
 * Refund request screen for one recharge order: it shows the order, pre-fills the refundable
 * amount, lets an on-screen keypad edit that amount, and submits it after a confirmation dialog.
 * rechargeOrder must be set before initView, which also fixes payTypeName for the later
 * submission. The server reply travels from resultListener to handleResult and, through
 * ResultUtil.renderResult, to showSuccess, whose dialog callback finishes the activity.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.ReflectParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.RechargeOrderResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;

import app.common.DialogUtils;

@SuppressLint("NonConstantResourceId")
public class RefundActivity extends BaseActivity {
    public TextView titleText;
    public ImageView dashIcon;
    public TextView orderIdText;
    public TextView payTypeText;
    public TextView timeText;
    public TextView amountText;
    public TextView maxHintText;
    public TextView noteText;

    public RechargeOrderResult rechargeOrder;
    /**
     * Label derived in initView and sent with the request, so it must be set before submitReflect
     * runs.
     */
    public String payTypeName;

    public SubscriberOnNextListener<HttpResult> resultListener = result -> handleResult(result);

    private void handleResult(HttpResult result){
        ResultUtil.renderResult(this, result, () ->
                showSuccess(result)
        );
    }

    private void showSuccess(HttpResult result){
        // A message equal to the fixed success text is replaced by a request-submitted tip; any
        // other message is shown as the server sent it.
        String tip = result.getMessage().equals("成功") ? "提现申请已提交" : result.getMessage();
        DialogUtils.showMaterialTip(tip, () -> finish());
    }


    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_all_reflect:
                // Resets the amount to the full refundable money.
                amountText.setText(rechargeOrder.getRefundMoney());
                break;

            case R.id.ll_delete:
                // Empty text returns early, so subSequence is never given a negative end.
                if (amountText.getText().toString().isEmpty()){
                    return;
                }
                // Drops the last character; for example, "12.5" becomes "12.".
                amountText.setText(amountText.getText().subSequence(0, amountText.getText().length() - 1));
                break;

            case R.id.tv_one:
                // Each key appends its character as it is, so pressing 1, dot and 5 builds "1.5",
                // and the amount text is sent unchanged on submit.
                amountText.setText(amountText.getText() + "1");
                break;

            case R.id.tv_two:
                amountText.setText(amountText.getText() + "2");
                break;

            case R.id.tv_three:
                amountText.setText(amountText.getText() + "3");
                break;

            case R.id.tv_four:
                amountText.setText(amountText.getText() + "4");
                break;

            case R.id.tv_five:
                amountText.setText(amountText.getText() + "5");
                break;

            case R.id.tv_six:
                amountText.setText(amountText.getText() + "6");
                break;

            case R.id.tv_seven:
                amountText.setText(amountText.getText() + "7");
                break;

            case R.id.tv_eight:
                amountText.setText(amountText.getText() + "8");
                break;

            case R.id.tv_nine:
                amountText.setText(amountText.getText() + "9");
                break;

            case R.id.tv_zero:
                amountText.setText(amountText.getText() + "0");
                break;

            case R.id.tv_dot:
                amountText.setText(amountText.getText() + ".");
                break;

            case R.id.tv_reflect:
                // Submission waits for the confirmation dialog's callback.
                DialogUtils.showTipDialog("确认提交提现申请？", () -> submitReflect());
                break;
        }
    }

    public void init(){
        initView();
    }

    public void initView(){
        titleText.setText("充值订单退款申请");
        dashIcon.setVisibility(View.GONE);
        orderIdText.setText(rechargeOrder.getRechargeOrder());
        // Mode "1" maps to WeChat Pay; every other value, not only "2", maps to Alipay.
        payTypeName = rechargeOrder.getPaymentMode().equals("1") ? "微信支付" : "支付宝支付";
        payTypeText.setText(payTypeName);
        timeText.setText(rechargeOrder.getRechargeDate());
        amountText.setText(rechargeOrder.getRefundMoney());
        maxHintText.setText("当前可提现金额" + rechargeOrder.getRefundMoney());
        noteText.setText("注：不可提现金额" + rechargeOrder.getNotRefundMoney() + "，不可提现金额为充值赠送金额");
    }

    public final void submitReflect() {
        // Sends the order id, payTypeName and the current amount text as entered, for example
        // "1.5".
        ReflectParam param = new ReflectParam(rechargeOrder.getRechargeOrder(), payTypeName, amountText.getText().toString());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).reflect(param),
                new BaseSubscriber<>(resultListener, this));
    }
}
