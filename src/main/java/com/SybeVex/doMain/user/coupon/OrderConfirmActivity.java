/*
 * Shows one product for purchase, lets the user change the quantity, and pays for it from the
 * account balance behind a payment password. init renders the product and requests the user info.
 * On a commit tap, if the balance covers the cost, the item is added to the cart; the cart result
 * submits the order, and the order result stores orderId and opens the password panel. A completed
 * password triggers payment, and its success dialog opens the coupon screen. quantity, userInfo
 * and orderId are shared across these steps, and costView's text without its leading "¥" is the
 * amount sent to the server.
 */
package com.SybeVex.doMain.user.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.SubmitParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.OrderCreateResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.jungly.gridpasswordview.GridPasswordView;

import app.common.AppStringUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * The view fields are assigned by a subclass, here OrderConfirmActivity_ in onViewChanged, and are
 * null until then.
 */
public class OrderConfirmActivity extends BaseActivity {
    /**
     * main layout
     */
    public RelativeLayout container;
    public TextView titleView;
    public ImageView dashView;
    public TextView nameView;
    public TextView validDateView;
    public TextView priceView;
    public TextView countView;
    public TextView costView;
    public TextView commitView;

    /**
     * pay
     */
    public LinearLayout payPasswordLayout;
    public GridPasswordView passwordView;

    /**
     * click
     */
    public void onClick(View v) {
        // Every clickable view is routed to this handler and told apart by its id.
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing the grid lets a reopened panel start empty. orderId is kept, so the
                // next finished input pays the same order.
                payPasswordLayout.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(this);
                passwordView.clearPassword();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_commit_order:
                String s = costView.getText().toString();
                // drop the leading currency sign
                String newS = s.substring(1);
                // Needs userInfo, which is set only after the user info request succeeds; a tap
                // before then requests it again and does nothing else. When the balance covers the
                // cost the cart is submitted, otherwise the balance screen opens.
                if (userInfo == null) {
                    getUserInfo();
                    break;
                }
                // Both strings are compared as doubles. For example, a balance of "30" against a
                // cost of "29.7" submits the cart, and an equal balance also passes.
                if (AppStringUtils.toDouble(userInfo.getAmount()) >= AppStringUtils.toDouble(newS)) {
                    submitCart();
                } else {
                    BalanceActivity_.intentBuilder(this).start();
                }
                break;
            case R.id.tv_decrease:
                // Quantity never drops below 1. A tap at 1 just re-renders the same count and
                // cost.
                if (quantity > 1)
                    quantity--;
                countView.setText(quantity + "");
                updateCost();
                break;
            case R.id.tv_forget:
                PayPwActivity_.intentBuilder(this).start();
                break;
            case R.id.tv_increase:
                // Quantity has no upper limit.
                quantity++;
                countView.setText(quantity + "");
                updateCost();
                break;
        }
    }

    /**
     * Reads product, so it must not run before product is set.
     */
    public void updateCost() {
        // Cost is quantity times unit price, computed in decimal, e.g. 3 × "9.9" shows
        // "¥29.7".
        costView.setText("¥" + BigDecimal.valueOf(AppStringUtils.toDouble(product.getPrice()))
                .multiply(BigDecimal.valueOf(quantity)).toPlainString());
    }

    /**
     * field
     */
    public Activity activity = this;
    /**
     * Filled from the "result" intent extra by OrderConfirmActivity_ before init runs. initView
     * dereferences it without a null check.
     */
    public ProductResult product;
    /**
     * Kept equal to the number shown in countView. submitCart parses that text, while submitOrder
     * uses this field.
     */
    public int quantity = 1;
    /**
     * Null until the first successful user info response.
     */
    public UserInfoResult userInfo;

    /**
     * init
     */
    public void init() {
        // initView needs the bound views and product. The user info request follows so the balance
        // is ready for the commit tap.
        initView();
        getUserInfo();
    }

    public void initView() {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color92);
        immersionBar.init();

        titleView.setText("订单确认");
        commitView.setText("立即支付");
        dashView.setVisibility(View.GONE);
        nameView.setText(product.getProductName());
        // Every "::" in the brief is replaced before display, and a null brief throws here.
        validDateView.setText("有效期" + product.getProductBrief().replace("::", "至"));

        String priceS = "¥" + product.getPrice();
        SpannableStringBuilder ssb = AppStringUtils.buildSizedColoredText(priceS, ConvertUtils.sp2px(12), Color.WHITE, 0, 1);
        priceView.setText(ssb);

        updateCost();

        listenKeyboard();

        // onInputFinish fires when the grid is full. The panel is shown only after an order is
        // created, so orderId is set by then.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                requestPay(psw);
            }

            @Override
            public void onTextChanged(String str) {
            }
        });
    }

    public void listenKeyboard() {
        // The same LayoutParams object is captured once and changed on every keyboard change.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) payPasswordLayout.getLayoutParams();
        KeyboardUtils.registerSoftInputChangedListener(this, (height) -> adjustPasswordMargin(layoutParams, height));
    }

    /**
     * network
     */
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = (HttpResult<UserInfoResult> result) -> onUserInfoResult(result);

    public void getUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(), new BaseSubscriber(userInfoListener, this));
    }

    public SubscriberOnNextListener<HttpResult> addCartListener = (HttpResult result) -> onAddCartResult(result);

    public final void submitCart() {
        // The count is parsed from the displayed text, and the sku and shop ids are parsed to int.
        // The product id is passed as it is.
        CartAddParam param = new CartAddParam(AppStringUtils.toInt(countView.getText().toString()), AppStringUtils.toInt(product.getSkuId()),
                AppStringUtils.toInt(product.getShopId()), product.getProductId());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addCart(param), new BaseSubscriber(addCartListener, this));
    }

    public String orderId;

    /**
     * Orders the coupons just added to the cart, at the cost shown.
     */
    public final void submitOrder() {
        Shop shop = Shop.ofSku(product.getShopId(), product.getSkuId(), quantity);
        // The amount is the displayed cost without its sign. The other string literals go to the
        // server unchanged.
        SubmitParam param = new SubmitParam("", Collections.singletonList(shop), "", costView.getText().toString().substring(1), "", "", "", "4", "2");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSubmit(param), new BaseSubscriber(createOrderListener, this));
    }

    public SubscriberOnNextListener<HttpResult<OrderCreateResult>> createOrderListener = (HttpResult<OrderCreateResult> result) -> onOrderCreated(result);

    public SubscriberOnNextListener<HttpResult<OrderCreateResult>> payOrderListener = (HttpResult<OrderCreateResult> result) -> onPayResult(result);

    public void requestPay(String psw) {
        // An MD5 hex digest of the entered password is sent, not the digits. The amount is read
        // from costView again at this moment.
        OrderPayParam param = new OrderPayParam(EncryptUtils.encryptMD5ToString(psw), costView.getText().toString().substring(1), orderId, "4", "1", "", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderPay(param),
                new BaseSubscriber(payOrderListener, this));
    }

    /**
     * network listener
     */
    private void onPayResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> showPaySuccessDialog());
    }

    private void onUserInfoResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> saveUserInfo(result));
    }

    private void onAddCartResult(HttpResult result) {
        // A successful add-to-cart continues the chain by submitting the order.
        ResultUtil.renderResult(this, result, this::submitOrder);
    }

    private void onOrderCreated(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            // Stores the id that requestPay sends, then opens the password panel.
            orderId = ((Order) result.getData()).getOrderId();
            showPasswordInput();
        });
    }

    private void saveUserInfo(HttpResult result) {
        userInfo = (UserInfoResult) result.getData();
    }

    private void showPasswordInput() {
        payPasswordLayout.setVisibility(View.VISIBLE);
        // Simulates a tap on the grid so input starts without the user tapping it first.
        passwordView.performClick();
    }

    private void showPaySuccessDialog() {
        // Both dialog buttons do the same thing: open the coupon screen and close this one.
        DialogUIUtils.showAlert(this, "", "支付成功", "", "", "取消", "确定", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                // Uses activity because this, inside the anonymous listener, refers to the
                // listener.
                CouponActivity_.intentBuilder(activity).start();
                finish();
            }

            @Override
            public void onNegative() {
                CouponActivity_.intentBuilder(activity).start();
                finish();
            }
        }).show();
    }

    private void adjustPasswordMargin(RelativeLayout.LayoutParams params, int height) {
        // A bottom margin equal to the keyboard height lifts the panel above the keyboard, and a
        // height of 0 resets it. requestLayout on the container applies the new margin.
        params.setMargins(0, 0, 0, height);
        container.requestLayout();
    }

}
