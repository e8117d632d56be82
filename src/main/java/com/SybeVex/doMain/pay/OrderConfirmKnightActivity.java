/*
 * Confirms a knight order built from a JSON cart and pays for it from the account balance,
 * labelling the shown shop as the pickup address. initView parses the cart and sets up the dialogs
 * and list; loadSettlement then fetches the shops, items and total. Every onStart reloads user
 * info and then the pay-password status, and ends in tryAutoPay. Commit checks balance and
 * password, submits, verifies by fingerprint or dialog, and pays. Success opens the success page,
 * while closing the password dialog opens the order detail.
 */
package com.SybeVex.doMain.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.param.SettlementParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SubmitParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.SettlementResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;

import app.common.AppStringUtils;
import app.common.DialogUtils;
import app.common.FingerprintHelper;
import app.common.GsonUtils;
import app.dialog.BottomDialog;
import app.dialog.PayPasswordDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmKnightActivity extends BaseActivity {
    public TextView titleTv;
    public TextView addressTv;
    public TextView shopNameTv;
    public RecyclerView rv;
    public TextView costTv;
    public TextView commitOrderTv;

    /**
     * shopCartStr, settlementType and selected hold values from intent extras; remark is sent as
     * the last settlement argument.
     */
    public String shopCartStr;
    public String settlementType;
    public String remark;
    public int selected;

    public List<ShopCart> shopCarts;
    public UserInfoResult userInfo;
    public boolean hasPayPassword;
    public String payPassword;
    /**
     * Adapter-backed item list, rebuilt on each settlement response.
     */
    public List<SkuInfoResult> skuList = new ArrayList<>();
    public List<Shop> shops;
    /**
     * Derived from the settlement shop totals; compared with the balance and sent as a string to
     * submit and pay.
     */
    public double totalPrice;
    public String receiveId;

    public CommonAdapter<SkuInfoResult> goodsAdapter;
    public BottomDialog orderDialog;
    public PayPasswordDialog passwordPopup;

    /**
     * The order matters: initView fills shopCarts, which loadSettlement sends.
     */
    public void init() {
        initView();
        loadSettlement();
    }

    public void initView() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorFe3);
        statusBar.init();
        titleTv.setText("确认订单");
        // Labels shopNameTv's content, which the settlement response sets to the first shop's name
        // and address.
        addressTv.setText("取单地址:");

        shopCarts = GsonUtils.parseList(shopCartStr, ShopCart.class);
        initConfirmDialog();

        // The entered password is stored in payPassword and sent at once; closing the dialog opens
        // the order detail, because the order is already submitted.
        passwordPopup = new PayPasswordDialog(this, password -> {
            payPassword = password;
            requestPay();
        });
        passwordPopup.setCloseListener(this::openOrderDetail);

        goodsAdapter = new CommonAdapter<SkuInfoResult>(this, R.layout.item_goods, skuList) {
            @Override
            public void convert(ViewHolder holder, SkuInfoResult t) {
                holder.setImageUrl(R.id.riv, t.getImage());
                holder.setText(R.id.tv_name, t.getProductName());
                // The norm text is shown exactly as returned, with no value blanked.
                holder.setText(R.id.tv_norms, t.getValue());
                holder.setText(R.id.tv_price, "¥" + t.getPrice());
                holder.setText(R.id.tv_num, "x" + t.getNumber());
            }
        };
        LinearLayoutManager columnLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(columnLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(goodsAdapter);

    }

    public void initConfirmDialog() {
        View confirmView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        orderDialog = new BottomDialog(this, confirmView);
        orderDialog.setWrapContentWidth();
        confirmView.findViewById(R.id.tv_cancel).setOnClickListener(v -> orderDialog.dismiss());
        confirmView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            orderDialog.dismiss();
            finish();
        });
    }

    public void loadSettlement() {
        SettlementParam param = new SettlementParam(shopCarts, settlementType, "0", remark);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSettlement(param), new BaseSubscriber<>(settlementListener, this));
    }

    public void submitOrder() {
        // Needs receiveId and shops from a loaded settlement; a total of 19.8 is sent as "19.8".
        SubmitParam param = new SubmitParam(receiveId, shops, "", totalPrice + "", "", "", "", "4", "2");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSubmit(param), new BaseSubscriber<>(orderListener, this));
    }

    /**
     * Bound by the subclass to the back, coupon and commit views; back only shows the confirm
     * dialog.
     */
    public void onClick12(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                orderDialog.show();
                break;
            case R.id.rl_coupon:
                CouponSelectActivity_.intentBuilder(this).startForResult(2000);
                break;
            case R.id.tv_commit_order:
                // No action until the first user info response sets userInfo.
                if (userInfo == null) {
                    return;
                }
                // A balance string "20.00" parses to 20.0, which is at least a total of 19.8, so
                // the order goes on to submit or to the password prompt.
                if (AppStringUtils.toDouble(userInfo.getAmount()) >= totalPrice) {
                    if (hasPayPassword) {
                        submitOrder();
                    } else {
                        // Both pages are started with request code 1, and its result is what marks
                        // the payment as pending.
                        DialogUtils.showMaterialTip("首次支付请设置支付密码", () -> PayPwActivity_.intentBuilder(this).startForResult(1));
                    }
                } else {
                    DialogUtils.showTipDialog("余额不足请充值", () -> BalanceActivity_.intentBuilder(this).startForResult(1));
                }
                break;
        }
    }

    public void requestPay() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderPay(new OrderPayParam(payPassword, totalPrice + "", orderId, "4", "1", "", "")), new BaseSubscriber<>(payListener, this));
    }

    /**
     * Read once, when the activity instance is created.
     */
    public boolean fingerprintEnabled = SPUtils.getInstance().getBoolean("fingerDerail");

    public void startPayVerification() {
        if (fingerprintEnabled) {
            // On fingerprint success, the password saved under "payPassword" is used instead of
            // the dialog.
            FingerprintHelper.authenticate(this, this::payWithSavedPassword);
            return;
        }
        passwordPopup.show();
    }

    private void payWithSavedPassword() {
        payPassword = SPUtils.getInstance().getString("payPassword");
        requestPay();
    }

    public String orderId;

    private void openOrderDetail() {
        // Opens the submitted order's detail with type "1" and closes this page.
        OrderKnightDescActivity_.intentBuilder(this).setOrderId(orderId).setType("1").start();
        finish();
    }

    private void openSuccessPage() {
        SuccessKnightActivity_.builder(this).withOrderId(orderId).start();
        finish();
    }

    /**
     * Set on request code 1; stays set until tryAutoPay finds enough balance and a password.
     */
    public boolean pendingPay;
    public void markPendingPay() {
        pendingPay = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every visit, so returning from the balance or password page refreshes both
        // checks.
        loadUserInfo();
    }

    // Continues a payment the user started before leaving for another page
    public final void tryAutoPay() {
        if (pendingPay) {
            // The flag is cleared before the click so that the commit path does not loop back
            // here; if either check fails, the flag waits for the next onStart.
            if (AppStringUtils.toDouble(userInfo.getAmount()) >= totalPrice && hasPayPassword) {
                pendingPay = false;
                commitOrderTv.performClick();
            }
        }
    }

    public void loadUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(), new BaseSubscriber<>(userInfoListener, this));
    }

    /**
     * Runs only from the user info callback, so userInfo is set by the time tryAutoPay reads it.
     */
    public final void isSetPayPwd() {
        PayPasswordParam param = new PayPasswordParam(0, "", "", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class).isSetPayPwd(param), new BaseSubscriber<>(payPwdStatusListener, this));
    }

    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = this::userInfo;

    private void userInfo(HttpResult<UserInfoResult> result) {
        ResultUtil.renderResult(this, result, () -> {
            userInfo = result.getData();
            isSetPayPwd();
        });
    }

    public SubscriberOnNextListener<HttpResult<Boolean>> payPwdStatusListener = this::isSetPwd;

    private void isSetPwd(HttpResult<Boolean> result) {
        ResultUtil.renderResult(this, result, () -> {
            // Stored before tryAutoPay, which reads it.
            hasPayPassword = result.getData();
            tryAutoPay();
        });
    }

    public SubscriberOnNextListener<HttpResult<SettlementResult>> settlementListener = this::settlement;

    private void settlement(HttpResult<SettlementResult> result) {
        ResultUtil.renderResult(this, result, () -> {
            shops = result.getData().getShops();
            // The list is cleared and the sum starts from zero, so a repeated settlement replaces
            // the items and total instead of adding to them.
            skuList.clear();
            BigDecimal sum = BigDecimal.ZERO;
            for (Shop shop : shops) {
                // Shop totals "12.5" and "7.3" sum through BigDecimal to 19.8 with no binary
                // rounding drift; costTv then shows "¥19.8".
                sum = sum.add(BigDecimal.valueOf(AppStringUtils.toDouble(shop.getTotal())));
                skuList.addAll(shop.getSkus());
                for (SkuInfoResult so : shop.getSkus()) {
                    so.setSelected(selected);
                }
            }
            totalPrice = sum.doubleValue();
            // Only the first shop is shown; get(0) throws if the response has no shops.
            shopNameTv.setText(shops.get(0).getShopName() + "\n" + shops.get(0).getShopAdress());
            goodsAdapter.setData(skuList);
            costTv.setText("¥" + totalPrice);
            receiveId = result.getData().getReceive().getReceiveId();
            if (TextUtils.isEmpty(receiveId)) {
                // An empty receiveId is sent as "0" in the submit request.
                receiveId = "0";
            }

        });
    }

    public SubscriberOnNextListener<HttpResult<Order>> orderListener = this::order;

    private void order(HttpResult<Order> result) {
        ResultUtil.renderResult(this, result, () -> {
            orderId = result.getData().getOrderId();
            // The order id must be stored before verification, because requestPay sends it.
            startPayVerification();
        });
    }

    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> payListener = this::pay;

    private void pay(HttpResult<WeChatPayResult> result) {
        // Code 108000: the message is shown in the password dialog's title
        if (result.getCode().equals("108000")) {
            // The dialog stays open for another try; all other codes go through renderResult, with
            // openSuccessPage as its success action.
            passwordPopup.getTitleView().setText(result.getMessage());
            passwordPopup.getTitleView().setTextColor(ColorUtils.getColor(R.color.colorE6));
        } else {
            ResultUtil.renderResult(this, result, this::openSuccessPage);
        }
    }


}
