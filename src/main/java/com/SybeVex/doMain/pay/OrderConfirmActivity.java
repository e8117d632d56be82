/*
 * Drives an order confirmation screen. It prices a cart through a settlement request each time the
 * delivery mode or address changes, then submits the order and pays it from the account balance.
 * Each start reloads user info, which triggers a pay password check, and that answer can trigger
 * an automatic pay by clicking the commit button. A commit checks the balance against totalCost
 * and whether a password exists, submits the order and stores the returned orderId. It then gets
 * the password from a dialog, or from storage after fingerprint success, and sends the pay
 * request. The subclass OrderConfirmActivity_ binds the views, fills shopCartStr, settlementType
 * and selected from the intent, and calls init().
 */
package com.SybeVex.doMain.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.SybeVex.doMain.user.AddressActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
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
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import app.common.AppStringUtils;
import app.common.DefaultAddressLoader;
import app.common.DialogUtils;
import app.common.FingerprintHelper;
import app.common.GsonUtils;
import app.dialog.BottomDialog;
import app.dialog.PayPasswordDialog;
import app.dialog.ShopAddressDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backIcon;
    public TabControlView tabControl;
    //快递
    public RelativeLayout postLayout;
    public TextView phone1View;
    public TextView address1View;
    //配送点自提
    public RelativeLayout raisingLayout;
    public TextView showDialogView;
    public TextView address2View;
    public TextView addressDetailView;
    public TextView phone2View;
    //商品列表
    public RecyclerView goodsList;
    public TextView numberText;
    public TextView goodsPriceText;  //商品小计
    public TextView postPriceText;   //邮费
    public TextView totalPriceText;
    public TextView costText;
    public TextView commitButton;
    public CommonAdapter<SkuInfoResult> goodsAdapter;
    public List<SkuInfoResult> goods = new ArrayList<>();
    /**
     * "1" stands for the express tab (index 0) and "2" for pickup (index 1). onTabSelected sets
     * it, and commit, submit and the result page branch on it.
     */
    public String deliveryType = "1";
    /**
     * onTabSelected maps a label's index in this array to deliveryType, so reordering the labels
     * swaps the delivery modes.
     */
    public String[] deliveryOptions = ArrayUtils.newArray("快递", "自提");
    /**
     * Set only from the submit response; the pay request, the order detail page and the success
     * pages all read it.
     */
    public String orderId;
    //提示对话框
    public BottomDialog chooseDialog;
    public ShopAddressDialog receiverDialog;
    public PayPasswordDialog payDialog;
    public UserInfoResult userInfo;
    public boolean hasPayPassword;
    /**
     * Set when a screen started with request code 1 returns, and consumed once by tryAutoPay.
     */
    public boolean autoPay;
    /**
     * Read once when the instance is constructed, so a later change to the stored flag has no
     * effect on this screen.
     */
    public boolean fingerprintEnabled = SPUtils.getInstance().getBoolean("fingerDerail");
    public String shopCartStr;
    public String settlementType;
    /**
     * Copied from the intent extra onto every sku after each settlement.
     */
    public int selected;
    /**
     * Address for express delivery. postAddress holds the pickup address; the two are tracked
     * separately so switching tabs keeps both.
     */
    public AddAddressParam selectedAddress;
    public String payPassword;
    public List<Shop> shops;
    public List<ShopCart> shopCarts;
    public int goodsCount;
    public double goodsPrice;
    public double postPrice;
    public double totalPrice;
    /**
     * Rebuilt from zero by renderSettlement. This value is compared with the balance and sent in
     * both the submit and pay requests.
     */
    public double totalCost;
    public AddAddressParam postAddress;
    public DefaultAddressLoader addressPicker;

    /**
     * Single click handler for every wired view, dispatched by view id. Back opens the confirm
     * dialog instead of leaving directly.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                chooseDialog.show();
                break;
            case R.id.rl_coupon:
                CouponSelectActivity_.intentBuilder(this).startForResult(2000);
                break;
            case R.id.rl_post:
                AddressActivity_.intentBuilder(this)
                        .from("OrderConfirmActivity")
                        .startForResult(2000);
                break;
            case R.id.rl_raising:
            case R.id.tv_show_dialog:
                receiverDialog.show();
                break;
            case R.id.tv_commit_order:
                // userInfo stays null until the first user info response arrives, so a commit
                // before then does nothing and shows nothing.
                if (userInfo == null) {
                    return;
                }
                if (deliveryType.equals("1")) {   //快递
                    // Only express mode checks the address here. For pickup, the null address
                    // check happens later in submitOrderRequest.
                    if (TextUtils.isEmpty(selectedAddress.getReceiveId())) {
                        ToastUtils.showLong("请先选择收货地址");
                        return;
                    }
                }
                // Example: a balance of "50.00" against totalCost 49.9 proceeds, and against 50.01
                // it shows the recharge tip. Both the password tip and the recharge tip start
                // screens with request code 1, so returning from them arms autoPay.
                double amountF = AppStringUtils.toDouble(userInfo.getAmount());
                if (amountF >= totalCost) {
                    if (hasPayPassword) {
                        submitOrderRequest();
                    } else {
                        DialogUtils.showMaterialTip("首次支付请设置支付密码", () ->
                                gotoSetPayPassword()
                        );
                    }
                } else {
                    DialogUtils.showTipDialog("余额不足请充值", () -> gotoRecharge());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Arms a single automatic commit for the next pass through tryAutoPay.
     */
    public void markAutoPay() {
        autoPay = true;
    }

    /**
     * All three address views are hidden first so that only the one for the chosen mode ends up
     * visible.
     */
    private void onTabSelected(String option, String tag) {
        hideAddressViews();
        if (ArrayUtils.indexOf(deliveryOptions, option) == 0) {  //快递
            deliveryType = "1";
            postLayout.setVisibility(View.VISIBLE);
            requestSettlement(selectedAddress.getReceiveId());
        } else if (ArrayUtils.indexOf(deliveryOptions, option) == 1) { //配送点自提
            deliveryType = "2";
            // With no pickup address, only the prompt view is shown and no settlement is sent, so
            // the totals stay as last settled.
            if (postAddress == null) { //没选择地址
                showDialogView.setVisibility(View.VISIBLE);
            } else {  //有地址数据
                raisingLayout.setVisibility(View.VISIBLE);
                showRaisingAddress();
                requestSettlement(postAddress.getReceiveId());
            }
        }
    }

    /**
     * Handles request code 2000. A null Intent leaves the current address and prices unchanged.
     */
    public void onAddressResult(Intent data) {
        if (data == null) {
            return;
        }
        selectedAddress = (AddAddressParam) data.getSerializableExtra("address");
        showAddress();
        requestSettlement(selectedAddress.getReceiveId());
    }

    /**
     * Callback from DefaultAddressLoader. It also takes the loader's pickup address, so both modes
     * have data after the first load.
     */
    private void onAddressPicked(AddAddressParam address) {
        selectedAddress = address;
        postAddress = addressPicker.getPickupAddress();
        showAddress();
        requestSettlement(address.getReceiveId());
    }

    /**
     * Runs when the pay dialog is closed. The order already exists by then, so it opens that
     * order's detail page and finishes this screen.
     */
    private void gotoOrderDesc() {
        OrderDescActivity_.intent(this)
                .orderId(orderId)
                .type("1")
                .start();
        finish();
    }
    private void gotoSetPayPassword() {
        PayPwActivity_.intentBuilder(this)
                .startForResult(1);
    }

    private void gotoRecharge() {
        BalanceActivity_.intentBuilder(this)
                .startForResult(1);
    }

    /**
     * Only reached after an order is created, so orderId is set. On fingerprint success the
     * password is read from SPUtils instead of being typed.
     */
    public void checkPayPasswordThenPay() {
        if (fingerprintEnabled) {
            FingerprintHelper.authenticate(this, () -> loadPayPassword());
        } else {
            payDialog.show();
        }
    }

    private void loadPayPassword() {
        payPassword = SPUtils.getInstance().getString("payPassword");
        requestPay();
    }

    /**
     * The amount is totalCost turned into text by concatenation, so 49.9 is sent as "49.9".
     */
    public void requestPay() {
        OrderPayParam param = new OrderPayParam(payPassword, totalCost + "",
                orderId, "4","1","","");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class)
                        .orderPay(param),
                new BaseSubscriber(payResultListener, this));
    }

    /**
     * Each listener forwards to a handler. Most handlers pass the result to
     * ResultUtil.renderResult along with a follow-up callback.
     */
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener
            = result -> onUserInfoResult(result);
    public SubscriberOnNextListener<HttpResult<Boolean>> payPasswordListener
            = result -> onPayPasswordResult(result);
    public SubscriberOnNextListener<HttpResult<SettlementResult>> settlementListener
            = result -> onSettlementResult(result);
    public SubscriberOnNextListener<HttpResult<Order>> orderListener
            = result -> onOrderResult(result);
    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> payResultListener
            = result -> onWeChatPayResult(result);

    private void onUserInfoResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onUserInfoLoaded(result));
    }

    private void onPayPasswordResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onPayPasswordSetResult(result));
    }

    private void onSettlementResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> renderSettlement(result));
    }

    private void onOrderResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onOrderCreated(result));
    }

    private void onWeChatPayResult(HttpResult result) {
        // Result code 108000 keeps the pay dialog open, putting the server message in its title
        // and recoloring it. Every other code goes to renderResult, with the result page as the
        // follow-up.
        if (result.getCode().equals("108000")) {
            payDialog.getTitleView().setText(result.getMessage());
            payDialog.getTitleView().setTextColor(ColorUtils.getColor(R.color.colorE6));
        } else {
            ResultUtil.renderResult(this, result, () -> goToResultPage());
        }
    }

    private void onPayPasswordSetResult(HttpResult result) {
        // The cast assumes the data is a Boolean. tryAutoPay then decides whether a pending
        // automatic pay can run.
        hasPayPassword = (boolean)result.getData();
        tryAutoPay();
    }

    /**
     * Resets every total first, so repeated settlements for different addresses never add up. For
     * each shop, goods price is total minus distribution price, post price is the distribution
     * price, and total and cost are the total. Example: shops with totals "30" and "20.5" and
     * distribution "5" and "0" give goodsPrice 45.5, postPrice 5, and totalPrice and totalCost
     * 50.5.
     */
    private void renderSettlement(HttpResult result){
        goods.clear();
        goodsCount = 0;
        goodsPrice = 0;
        postPrice = 0;
        totalPrice = 0;
        totalCost = 0;
        // Kept because submitOrderRequest sends these shops unchanged, so the order always matches
        // the last settlement.
        shops = ((SettlementResult) result.getData()).getShops();
        for (Shop shop : shops) {
            goodsCount += shop.getNumber();
            goodsPrice += (AppStringUtils.toDouble(shop.getTotal()) -
                           AppStringUtils.toDouble(shop.getDistribution().getDistributionPrice()));
            postPrice += AppStringUtils.toDouble(shop.getDistribution().getDistributionPrice());
            totalPrice += AppStringUtils.toDouble(shop.getTotal());
            totalCost += AppStringUtils.toDouble(shop.getTotal());
            goods.addAll(shop.getSkus());
            for (SkuInfoResult good : shop.getSkus()) {
                good.setSelected(selected);
            }
        }
        // Rounding happens once after the loop, so floating error from the many additions is
        // dropped only from the final sums.
        goodsPrice = AppStringUtils.roundToCents(goodsPrice);
        postPrice = AppStringUtils.roundToCents(postPrice);
        totalPrice = AppStringUtils.roundToCents(totalPrice);
        totalCost = AppStringUtils.roundToCents(totalCost);
        goodsAdapter.setData(goods);
        numberText.setText("(共" + goodsCount + "件商品)");
        goodsPriceText.setText("¥" + goodsPrice);
        postPriceText.setText("¥" + postPrice);
        totalPriceText.setText("¥" + totalPrice);
        costText.setText("¥" + totalCost);
    }

    private void onOrderCreated(HttpResult result) {
        // Stored before paying because requestPay reads the field, not the result.
        orderId = ((Order) result.getData()).getOrderId();
        checkPayPasswordThenPay();
    }

    private void onUserInfoLoaded(HttpResult result) {
        // Each user info load leads to a password check, which then calls tryAutoPay. Because
        // onStart starts this chain, it runs on every return to the screen.
        userInfo = ((UserInfoResult) result.getData());
        checkPayPassword();
    }

    private void goToResultPage() {
        // The express success page gets both price and order id; the pickup page gets only the
        // order id. This screen finishes in either case.
        if (deliveryType.equals("1")) {
            SuccessPostActivity_.createIntentBuilder(this)
                    .setPrice(totalCost + "")
                    .setOrderId(orderId)
                    .start();
        } else if (deliveryType.equals("2")) {
            SuccessRaisingActivity_.createIntentBuilder(this)
                    .setOrderId(orderId)
                    .start();
        }
        finish();
    }

    /**
     * Save callback of the pickup dialog. It switches the visible view to the pickup layout and
     * reprices for that address.
     */
    private void onRaisingAddressPicked(AddAddressParam address) {
        postAddress = address;
        hideAddressViews();
        raisingLayout.setVisibility(View.VISIBLE);
        showRaisingAddress();
        requestSettlement(postAddress.getReceiveId());
    }

    private void onPayPasswordInput(String password) {
        payPassword = password;
        requestPay();
    }

    public void init(){
        initView();
    }

    /**
     * The dialogs are built before the address loader starts because showRaisingAddress writes
     * into receiverDialog. shopCarts is parsed before any settlement request can use it.
     */
    public void initView(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorFb1)
                .init();
        titleView.setText("确认订单");
        backIcon.setVisibility(View.GONE);

        StoreResult storeResult = GsonUtils.parseObject(
                SPUtils.getInstance().getString("shop"), StoreResult.class);
        shopCarts = GsonUtils.parseList(shopCartStr, ShopCart.class);
        try {
            // A failure here is only logged, and the selection listener is still attached.
            tabControl.setItems(deliveryOptions, deliveryOptions);
        } catch (Exception e) {
            LogUtils.eTag("错误", e.getMessage());
        }
        tabControl.setOnTabSelectionChangedListener((s1, s2) ->
                onTabSelected(s1, s2));
        initDialogs();
        //地址加载类
        addressPicker =
                new DefaultAddressLoader(addressParam ->
                        onAddressPicked(addressParam),this);
        // The loader's callback, onAddressPicked, sends the first settlement request.
        addressPicker.loadAddressList();
        //初始化商品列表
        goodsAdapter = new CommonAdapter<SkuInfoResult>(this,
                R.layout.item_goods, goods) {
            @Override
            public void convert(ViewHolder holder, SkuInfoResult good) {
                holder.setImageUrl(R.id.riv, good.getImage());
                holder.setText(R.id.tv_name, good.getProductName());
                holder.setText(R.id.tv_norms, good.getValue());
                holder.setText(R.id.tv_price, "¥" + good.getPrice());
                holder.setText(R.id.tv_num, "x" + good.getNumber());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(manager);
        goodsList.setItemAnimator(new DefaultItemAnimator());
        goodsList.setAdapter(goodsAdapter);
    }

    /**
     * The region text and the detail text are joined with no separator.
     */
    public void showAddress() {
        phone1View.setText(selectedAddress.getReceiveName() +
                "  "+ selectedAddress.getReceivePhone());
        address1View.setText(selectedAddress.getReceiveAdress()
                + selectedAddress.getAddress());
    }

    public void showRaisingAddress() {
        address2View.setText(postAddress.getReceiveAdress());
        addressDetailView.setText(postAddress.getAddress());
        phone2View.setText(postAddress.getReceiveName() +
                "  "+ postAddress.getReceivePhone());
        receiverDialog.setName(postAddress.getReceiveName());
        receiverDialog.setPhone(postAddress.getReceivePhone());
        receiverDialog.selectStore(postAddress.getReceiveAdress());
    }

    /**
     * Every call reuses the shopCarts parsed from the intent, so the only thing that changes
     * between settlements is the address id.
     */
    public void requestSettlement(String addressId) {
        SettlementParam param = new SettlementParam(shopCarts, settlementType, "0", addressId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class)
                        .orderSettlement(param),
                new BaseSubscriber(settlementListener, this));
    }

    /**
     * In pickup mode a missing pickup address stops with a toast. The shops and totalCost sent
     * come from the last settlement.
     */
    public void submitOrderRequest() {
        String deliveryId = "";
        if (deliveryType.equals("1")) {   //快递
            deliveryId = selectedAddress.getReceiveId();
        } else if (deliveryType.equals("2")) { //配送点自提
            if (postAddress == null) {
                ToastUtils.showLong("请选择取单地址、填写取单联系人");
                return;
            }
            deliveryId = postAddress.getReceiveId();
        }
        SubmitParam param = new SubmitParam(deliveryId, shops, "",
                totalCost + "", "", "", "", "4",
                "2");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class)
                        .orderSubmit(param),
                new BaseSubscriber(orderListener, this));
    }

    public void requestUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class)
                        .getUserInfo(),
                new BaseSubscriber(userInfoListener, this));
    }

    /**
     * The request always carries the same fixed parameters. payPasswordListener handles the
     * answer.
     */
    public final void checkPayPassword() {
        PayPasswordParam param = new PayPasswordParam(0, "", "", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class)
                        .isSetPayPwd(param),
                new BaseSubscriber(payPasswordListener, this));
    }

    /**
     * All three must hold: a pending flag, a balance of at least totalCost, and a set password.
     * The flag is cleared before the click, so the click runs at most once per arming. Example:
     * after recharging to 100 with totalCost 50.5, the next onStart chain commits once.
     */
    public final void tryAutoPay() {
        if (autoPay && AppStringUtils.toDouble(userInfo.getAmount()) >= totalCost && hasPayPassword) {
            autoPay = false;
            commitButton.performClick();
        }
    }

    /**
     * Runs on the first show and again each time another screen returns here, which restarts the
     * user info chain.
     */
    @Override
    public void onStart() {
        super.onStart();
        requestUserInfo();
    }

    public void hideAddressViews() {
        postLayout.setVisibility(View.GONE);
        raisingLayout.setVisibility(View.GONE);
        showDialogView.setVisibility(View.GONE);
    }

    /**
     * Closing the pay dialog sends the user to the order detail page rather than back to this
     * screen.
     */
    public void initDialogs() {
        View chooseView = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        chooseDialog = new BottomDialog(this, chooseView);
        //设置dialog属性
        chooseDialog.setWrapContentWidth();
        chooseView.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancelChoose(v));
        chooseView.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmChoose(v));
        receiverDialog = new ShopAddressDialog(this);
        receiverDialog.setSaveListener(address -> onRaisingAddressPicked(address));
        payDialog = new PayPasswordDialog(this, password -> onPayPasswordInput(password));
        payDialog.setCloseListener(()-> gotoOrderDesc());
    }

    private void cancelChoose(View v) {
        chooseDialog.dismiss();
    }

    /**
     * Leaves the screen without submitting anything.
     */
    private void confirmChoose(View v) {
        chooseDialog.dismiss();
        finish();
    }
}
