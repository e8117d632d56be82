/*
 * Books a store session. It shows the item's details and total cost, checks the user's balance,
 * adds the item to the cart, submits an order and pays it with a password typed into an on-screen
 * panel. Each server call goes through BaseModel.sendRequest with a listener field. That
 * listener's handler runs its follow-up only when ResultUtil.renderResult accepts the response, so
 * the steps chain: add to cart, submit, show the password panel, pay, open a success screen.
 * Shared fields carry state between steps: storeInfo feeds the cost, userInfo the balance check,
 * and orderId links the submitted order to the payment. productId must be set before init runs,
 * since the detail request sends it.
 */
package com.SybeVex.doMain.pay;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.SybeVex.http.result.CombinationResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.OrderCreateResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.StoreInfoResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.AppStringUtils;
import app.common.ImageUtils2;
import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.Collections;

public class AppointActivity extends BaseActivity {
    /**
     * Number of sessions being booked. The decrease button never lets it drop below 1, while
     * increase has no upper bound.
     */
    public int quantity = 1;


    public RelativeLayout containerLayout;

    public TextView titleView;

    public RoundedImageView coverImage;

    public TextView productTitleView;

    public TextView addressView;

    public TextView timeView;

    public TextView priceView;

    public TextView countInput;

    public WebView detailWebView;

    public TextView costView;

    public TextView commitButton;

    public LinearLayout payPasswordLayout;

    public GridPasswordView passwordView;

    /**
     * Sent with the detail request and the cart entry. It comes from the "id" extra or, failing
     * that, the link's "id" query parameter.
     */
    public String productId;

    /**
     * Parsed to an int for the cart and passed as a string in the order's shop entry. It comes
     * from the "unique" extra or query parameter.
     */
    public String skuId;

    /**
     * Last fetched account info. It is null until the first user-info response succeeds, and the
     * commit button will not proceed while it is null.
     */
    public UserInfoResult userInfo;

    /**
     * Item details from the detail response. refreshCost leaves the cost untouched and addToCart
     * stops with a toast while this is null.
     */
    public StoreInfoResult storeInfo;

    /**
     * Single click handler for every wired button, dispatched on the view id.
     */
    public void onButtonClick(View target) {
        switch (target.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_coupon:
                CouponSelectActivity_.intentBuilder(this).startForResult(2000);
                break;
            case R.id.tv_decrease:
                // Keeps the count at least 1, but still rewrites the text and cost so the display
                // stays in step.
                if (quantity > 1) {
                    quantity--;
                }
                countInput.setText("" + quantity);
                refreshCost();
                break;
            case R.id.tv_increase:
                quantity++;
                countInput.setText("" + quantity);
                refreshCost();
                break;
            case R.id.tv_commit_order:
                // cost text is "¥" followed by the amount
                String price = costView.getText().toString().substring(1);
                // When account info hasn't arrived yet, this tap only starts a new fetch; the user
                // must tap again once it lands.
                if (userInfo == null) {
                    loadUserInfo();
                    break;
                }
                // Compares balance and displayed total as doubles. For example, balance "40" and
                // cost "37.5" start the cart step, while balance "30" opens the balance screen
                // instead.
                if (AppStringUtils.toDouble(userInfo.getAmount()) >= AppStringUtils.toDouble(price)) {
                    addToCart();
                } else {
                    BalanceActivity_.intentBuilder(this).start();
                }

                break;
            case R.id.iv_close:
                // Closing the panel also hides the keyboard and wipes the digits, so a reopened
                // panel starts empty.
                payPasswordLayout.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(this);
                passwordView.clearPassword();
                break;
            case R.id.tv_forget:
                PayPwActivity_.intentBuilder(this).start();
                break;
        }
    }

    /**
     * Entry point once views are bound: builds the screen, which starts the detail request, then
     * fetches account info alongside it.
     */
    public void init() {
        initView();
        loadUserInfo();
    }

    @Override
    protected void onRestart() {
        // Fetches account info again on every return to this screen, so a balance changed
        // elsewhere is what the next commit check uses.
        super.onRestart();
        loadUserInfo();
    }

    public void initView() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.colorC9);
        bar.init();
        titleView.setText("预约");
        commitButton.setText("预约");

        Uri uri = getIntent().getData();
        // Link query parameters are read only when no sku arrived as an extra, so intent extras
        // win over the link.
        if (uri != null && skuId == null) {
            productId = uri.getQueryParameter("id");
            skuId = uri.getQueryParameter("unique");
        }

        registerKeyboardListener();

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Fires once the password grid is full; orderId must already have been stored by
                // showPayPrompt.
                payOrder(psw);
            }
        });

        // Needs productId already set; the response fills storeInfo and then the cost.
        loadCombinationDetail();

        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        detailWebView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        detailWebView.getSettings().setAppCachePath(cacheDirPath);
        detailWebView.getSettings().setAllowFileAccess(true);
        detailWebView.getSettings().setAppCacheEnabled(true);
        detailWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        detailWebView.loadUrl("https://m.shop.example/appoint-notice");

    }

    public void loadCombinationDetail() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationDetail(productId), new BaseSubscriber<>(combinationListener, this));
    }

    public void loadUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(), new BaseSubscriber<>(userInfoListener, this));
    }

    // pays the booking's order from the balance with the entered password
    public void payOrder(String psw) {
        OrderPayParam param = new OrderPayParam(EncryptUtils.encryptMD5ToString(psw), costView.getText().toString().substring(1), orderId, "4", "1", "", "");
        BaseModel.sendRequest(AppointActivity.this, BaseServiceUtil.createService(PayApiService.class)
                .orderPay(param), new BaseSubscriber<>(orderSuccessListener, AppointActivity.this));
    }

    private void setBottomMargin(RelativeLayout.LayoutParams layoutParams, int bottomMargin) {
        // Lifts the password panel by the given margin; requestLayout makes the change take
        // effect.
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        containerLayout.requestLayout();
    }

    public void refreshCost() {
        if (storeInfo == null) {
            return;
        }
        // Total is unit price times quantity in BigDecimal. For example, price "12.5" and quantity
        // 3 give "¥37.5"; toPlainString keeps exponent notation out of the text.
        costView.setText("¥" + BigDecimal.valueOf(AppStringUtils.toDouble(storeInfo.getPrice())).multiply(BigDecimal.valueOf(quantity)).toPlainString());
    }

    public void registerKeyboardListener() {
        // Layout params are fetched once and reused. Each keyboard height change becomes the
        // panel's bottom margin, so the panel sits above the keyboard and drops back when the
        // height returns to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) payPasswordLayout.getLayoutParams();
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            setBottomMargin(layoutParams, height);
        });
    }

    /**
     * First checkout step: adds the chosen count to the cart, and on success handleCartAdded moves
     * on to submitOrder.
     */
    public final void addToCart() {
        if (storeInfo == null) {
            ToastUtils.showLong("数据为空");
            return;
        }

        // Count is parsed from the displayed text rather than read from quantity; the buttons
        // update both together.
        CartAddParam cartAddParam = new CartAddParam(AppStringUtils.toInt(countInput.getText().toString()),
                AppStringUtils.toInt(skuId), SPUtils.getInstance().getInt("shopId"), productId);

        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addCart(cartAddParam), new BaseSubscriber(cartAddListener, this));
    }

    /**
     * Each listener field forwards a response to a handler below and is handed to BaseSubscriber
     * for its matching request.
     */
    public SubscriberOnNextListener<HttpResult<CombinationResult>> combinationListener = result -> {
        handleCombinationDetail(result);
    };

    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = result -> {
        handleUserInfo(result);
    };
    public SubscriberOnNextListener<HttpResult> cartAddListener = result -> {
        handleCartAdded(result);
    };

    public SubscriberOnNextListener<HttpResult<OrderCreateResult>> payPromptListener = result -> {
        showPayPrompt(result);
    };

    public SubscriberOnNextListener<HttpResult<OrderCreateResult>> orderSuccessListener = result -> {
        handleOrderCreated(result);
    };

    private void showPayPrompt(HttpResult result) {
        // On success, keeps the new order id for payOrder and opens the password panel.
        ResultUtil.renderResult(this, result, () -> {
            orderId = ((Order) result.getData()).getOrderId();
            showPasswordPanel();
        });
    }

    private void handleOrderCreated(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            navigateAfterOrder(result);
        });
    }

    private void handleUserInfo(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            saveUserInfo(result);
        });
    }

    private void handleCombinationDetail(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            renderCombination(result);
        });
    }

    private void handleCartAdded(HttpResult result) {
        // The order is submitted only after the cart add succeeds.
        ResultUtil.renderResult(this, result, this::submitOrder);
    }

    /**
     * Id of the order created by submitOrder. payOrder sends it with the password, so it is null
     * until the submit step succeeds.
     */
    public String orderId;

    /**
     * Orders the sessions just added to the cart, at the store's shop and the cost shown.
     */
    public final void submitOrder() {
        // One shop entry built from the saved shopId, the sku and the current quantity. The amount
        // sent is the displayed cost without its currency sign.
        Shop shop = Shop.ofSku(String.valueOf(SPUtils.getInstance().getInt("shopId")), skuId, quantity);
        SubmitParam param = new SubmitParam("", Collections.singletonList(shop), "", costView.getText().toString().substring(1), "", "", "", "4", "2");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSubmit(param), new BaseSubscriber(payPromptListener, this));
    }

    private void saveUserInfo(HttpResult result) {
        userInfo = (UserInfoResult) result.getData();
    }

    private void navigateAfterOrder(HttpResult result) {
        // Picks the success screen by productType. "SCRIPT_KILL" opens the booking success screen
        // with the new order id, and "ATTACK" or "activity" open the other one. Null or any other
        // type opens nothing. This screen finishes in every case.
        switch (productType == null ? "" : productType) {
            case "SCRIPT_KILL":
                AppointSucActivity_.intent(this).setOrderId(((OrderCreateResult) result.getData()).getResult().getOrderId()).start();

                break;
            case "ATTACK":
            case "activity":
                AttackSucActivity_.intentBuilder(this).orderId(((OrderCreateResult) result.getData()).getResult().getOrderId()).start();

                break;
        }
        finish();
    }

    private void renderCombination(HttpResult result) {
        // Stores the item info first so the closing refreshCost can use it, then fills image,
        // title, address, start-to-end time and unit price.
        storeInfo = ((CombinationResult) result.getData()).getStoreInfo();
        ImageUtils2.loadImageForActivity(this, storeInfo.getImage(), coverImage);
        productTitleView.setText(storeInfo.getTitle());
        addressView.setText(storeInfo.getAddress());
        timeView.setText(TimeUtils.millis2String(storeInfo.getStartTime()) + "至" + TimeUtils.millis2String(storeInfo.getStopTime()));

        priceView.setText("¥" + storeInfo.getPrice());
        refreshCost();
    }

    private void showPasswordPanel() {
        payPasswordLayout.setVisibility(View.VISIBLE);
        passwordView.performClick();
    }

    public String pinkId;

    /**
     * Read by navigateAfterOrder to choose the success screen; filled from the "productType"
     * extra.
     */
    public String productType;
}
