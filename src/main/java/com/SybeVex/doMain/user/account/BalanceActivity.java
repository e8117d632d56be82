/*
 * Shows the account balance and a list of recharge packages, and runs the recharge payment from
 * package choice to the payment SDK call. Each time the screen resumes it requests user info for
 * the balance and frozen amount. Init requests the price list once, and that list fills both the
 * label selector and the package list. Picking a package opens a confirmation dialog, then a
 * bottom sheet where choosing Alipay or WeChat sets two checkboxes and submits an order; the order
 * response triggers a pay request, whose response is handed to PayUtils. The checkbox state and
 * selectedPriceId carry the user's choice across these asynchronous steps.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.SubmitParam;
import com.SybeVex.http.result.GiftPackageResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.PriceValue;
import com.SybeVex.http.result.RechargePriceResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.donkingliang.labels.LabelsView;

import app.common.AppStringUtils;
import app.common.DialogUtils;
import app.common.GsonUtils;
import app.common.PayUtils;
import app.dialog.BottomDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import app.widget.popup.PopupMenu;
import app.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View fields are not assigned here; BalanceActivity_ fills them in onViewChanged before calling
 * init, and every method that touches them relies on that order.
 */
@SuppressLint("NonConstantResourceId")
public class BalanceActivity extends BaseActivity {

    public RelativeLayout titleBar;

    public TextView titleText;

    public ImageView rightIcon;

    public ImageView dashIcon;

    public TextView balanceText;

    public LinearLayout frozenLayout;

    public TextView frozenText;

    /**
     * Shows one label per recharge package; its first selected item drives both the charge button
     * text and the charge button click.
     */
    public LabelsView priceLabels;

    public TextView chargeButton;

    public RecyclerView recyclerView;

    public CheckBox alipayCheckBox;

    public CheckBox wxCheckBox;

    /**
     * Built once in initPayDialog and owning alipayCheckBox and wxCheckBox, so those two fields
     * stay null until initPayDialog has run.
     */
    public BottomDialog payTypeDialog;

    /**
     * Set in showPayDialog and sent by both submitOrder and payOrder; it keeps the last package
     * shown until another one is picked.
     */
    public String selectedPriceId;

    public PopupMenu popupMenu;

    public CommonAdapter<RechargePriceResult> priceAdapter;

    /**
     * Lets the nested gift adapters reach the activity, since inside an anonymous adapter this
     * refers to the adapter.
     */
    public Activity activity = this;

    /**
     * Starts empty so the package adapter can be built in initView before any data arrives;
     * bindPriceList replaces it with the server list.
     */
    public List<RechargePriceResult> priceList = new ArrayList<>();

    // 网络回调
    @SuppressLint("SetTextI18n")
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = this::onUserInfoResult;
    /**
     * Each listener is the first hop of a server response and routes user info, the price list,
     * the submitted order or the pay parameters to its handler.
     */
    @SuppressLint("SetTextI18n")
    public SubscriberOnNextListener<HttpResult<List<RechargePriceResult>>> priceListListener = this::onPriceListResult;
    public SubscriberOnNextListener<HttpResult<Order>> orderListener = this::renderOrderResult;
    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> wechatPayListener = this::renderPayResult;

    /**
     * Fills the label selector and the package list from the same server list. Each label shows
     * the price, plus a bonus line only when give_price parses above zero: price 100 with give 20
     * gives "100元\n赠送20元", and give 0 gives just "100元".
     */
    private void bindPriceList(HttpResult<List<RechargePriceResult>> rechargePrice) {
        priceLabels.setLabels(rechargePrice.getData(), (label, position, labelContent) -> {
            RechargePriceResult result = labelContent;
            PriceValue value = GsonUtils.parseObject(result.getValue(), PriceValue.class);
            String give = "";
            if (AppStringUtils.toDouble(value.getGive_price()) > 0) {
                give = "\n赠送" + value.getGive_price() + "元";
            }
            return value.getPrice() + "元" + give;
        });
        // 获取第一个
        updateChargeButton(priceLabels.getSelectLabelDatas().get(0));
        // Later label taps rewrite the charge button for the tapped package.
        priceLabels.setOnLabelClickListener((ll, obj, position) -> onPriceLabelClick(ll, obj, position));

        // Both the field and the package adapter are pointed at the new server list.
        priceList = rechargePrice.getData();
        priceAdapter.setData(priceList);
    }

    /**
     * Reads the checkboxes again to choose the SDK: WeChat gets the whole pay data object, Alipay
     * only its paySign string. Code "200" launches the payment, "104000" shows the server message
     * in a tip dialog, and any other code does nothing here.
     */
    private void onPayResult(HttpResult<WeChatPayResult> weChatPayResult) {
        switch (weChatPayResult.getCode()) {
            case "200":
                if (wxCheckBox.isChecked()) {
                    PayUtils.payWeChat(this, weChatPayResult.getData());
                } else if (alipayCheckBox.isChecked()) {
                    PayUtils.payAlipay(this, weChatPayResult.getData().getPaySign());
                }
                break;
            case "104000":
                DialogUtils.showMaterialTip(weChatPayResult.getMessage(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the response through ResultUtil.renderResult with onPayResult as the follow-up
     * action.
     */
    private void renderPayResult(HttpResult<WeChatPayResult> weChatPayResult) {
        ResultUtil.renderResult(
                this,
                weChatPayResult,
                () -> onPayResult(weChatPayResult)
        );
    }

    /**
     * The id of the submitted order starts the second request, the pay request.
     */
    private void onOrderResult(HttpResult<Order> orderResult) {
        Order order = orderResult.getData();
        payOrder(order.getOrderId());
    }

    private void renderOrderResult(HttpResult<Order> orderResult) {
        ResultUtil.renderResult(
                this,
                orderResult,
                () -> onOrderResult(orderResult)
        );
    }

    private void onPriceListResult(HttpResult<List<RechargePriceResult>> rechargeIndex) {
        ResultUtil.renderResult(
                this,
                rechargeIndex,
                () -> bindPriceList(rechargeIndex)
        );
    }

    /**
     * Writes "¥" plus the raw amount string. The frozen row is only made visible when the frozen
     * value parses above zero, but its label text is always updated. The span covers characters 0
     * to 5, the five-character "冻结金额：" prefix, and is built with the arguments 28 and color70.
     */
    private void showBalance(HttpResult<UserInfoResult> userInfoResult) {
        UserInfoResult data = userInfoResult.getData();
        balanceText.setText("¥" + data.getAmount());
        if (AppStringUtils.toDouble(data.getFrozen()) > 0) {
            frozenLayout.setVisibility(View.VISIBLE);
        }
        String frozenText = "冻结金额：" + data.getFrozen();
        SpannableStringBuilder span = AppStringUtils.buildSizedColoredText(frozenText, 28,getResources().getColor(R.color.color70),0,5);
        this.frozenText.setText(span);
    }

    private void onUserInfoResult(HttpResult<UserInfoResult> userInfoResult) {
        ResultUtil.renderResult(
                this,
                userInfoResult,
                () -> showBalance(userInfoResult)
        );
    }

    private void hideWxPayDialog() {
        payTypeDialog.dismiss();
    }

    private void hideAlipayDialog() {
        payTypeDialog.dismiss();
    }

    /**
     * Second payment step. payType is "1" when WeChat is checked and "2" otherwise, and it is sent
     * with selectedPriceId and the new order id. The response goes to wechatPayListener for both
     * pay types.
     */
    public void payOrder(String orderId) {
        String payType = "2";
        if (wxCheckBox.isChecked()) {
            payType = "1";
        }
        OrderPayParam input = new OrderPayParam(
                "",
                selectedPriceId,
                orderId,
                payType,
                "3",
                "",
                ""
        );
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class)
                .orderPay(input), new BaseSubscriber<>(wechatPayListener, BalanceActivity.this));
    }

    /**
     * First payment step, using the same payType rule as payOrder and the package id recorded by
     * showPayDialog, so it must run after showPayDialog and after the checkboxes are set. Its
     * response reaches payOrder through orderListener.
     */
    public final void submitOrder() {
        String payType = "2";
        if (wxCheckBox.isChecked()) {
            payType = "1";
        }
        SubmitParam input = new SubmitParam(
                "",
                null,
                "",
                selectedPriceId,
                "",
                "",
                "5",
                payType,
                "2"
        );
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class)
                .orderSubmit(input), new BaseSubscriber<>(orderListener, BalanceActivity.this));
    }

    private void onPriceLabelClick(TextView label, Object labelContent, int position) {
        updateChargeButton(labelContent);
    }

    /**
     * labelContent must be a RechargePriceResult. Price and bonus are summed and passed through
     * roundToCents: price "100" and give "20" give 120.0, so the text is "立即充值(到账120.0元)", which
     * is handed to autoScaleText together with the button.
     */
    public void updateChargeButton(Object labelContent) {
        RechargePriceResult result = (RechargePriceResult) labelContent;
        PriceValue value = GsonUtils.parseObject(result.getValue(), PriceValue.class);
        double total = AppStringUtils.roundToCents(AppStringUtils.toDouble(value.getPrice()) + AppStringUtils.toDouble(value.getGive_price()));
        String text = "立即充值(到账" + total + "元)";
        AppStringUtils.autoScaleText(chargeButton, text);
    }

    /**
     * Takes the dialog title and content from the alert object inside the package's value JSON.
     * Only the confirm action moves on, to showPayDialog with this package.
     */
    public void onRechargeClick(RechargePriceResult result) {
        PriceValue value = GsonUtils.parseObject(result.getValue(), PriceValue.class);
        String title = value.getAlert().getTitle();
        String content = value.getAlert().getContext();
        DialogUtils.showCustomDialog(title,
                content,
                "立即充值",
                "取消",
                () -> showPayDialog(result));
    }

    /**
     * One click handler shared by the back area, the menu icon, the agreement row and the charge
     * button. The charge case uses the first selected label, the same package whose total is shown
     * on the button.
     */
    public void handleClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                popupMenu.showAsDropDown(rightIcon, 0, 0);
                break;
            case R.id.ll_recharge_proxy:
                intent = new Intent(this, BrowseWebActivity.class);
                // Opens a fixed agreement page in BrowseWebActivity, passing the address and title
                // under the extras h5Url and h5Title.
                intent.putExtra("h5Url", "https://wx.paysite.example/recharge-proxy");
                intent.putExtra("h5Title", "充值协议");
                startActivity(intent);
                break;
            case R.id.tv_charge:
                onRechargeClick((RechargePriceResult) priceLabels.getSelectLabelDatas().get(0));
                break;
        }
    }

    /**
     * Builds the pay-type bottom sheet once and stores its checkboxes in fields. Tapping either
     * pay row selects that method and submits at once, while the close icon only dismisses the
     * sheet.
     */
    public void initPayDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_type, null);
        payTypeDialog = new BottomDialog(this, dialogView);
        payTypeDialog.setGravity(Gravity.BOTTOM);
        ImageView closeIcon = dialogView.findViewById(R.id.iv_close);
        RelativeLayout wxPayView = dialogView.findViewById(R.id.rl_wx_pay);
        RelativeLayout alPayView = dialogView.findViewById(R.id.rl_ali_pay);
        alipayCheckBox = dialogView.findViewById(R.id.checkbox_alipay);
        wxCheckBox = dialogView.findViewById(R.id.checkbox_wx);
        closeIcon.setOnClickListener(this::onPayDialogClose);
        alPayView.setOnClickListener(this::onAlipayOptionClick);
        wxPayView.setOnClickListener(this::onWxOptionClick);
    }

    /**
     * Records the package id before showing the sheet, so the option handlers submit an order for
     * this package.
     */
    private void showPayDialog(RechargePriceResult rechargeItem) {
        selectedPriceId = rechargeItem.getId();
        payTypeDialog.show();
    }

    private void onPayDialogClose(View v) {
        payTypeDialog.dismiss();
    }

    /**
     * The checkboxes are set before submitOrder because submitOrder, payOrder and onPayResult all
     * read them. The dismissal is posted 500 ms later, while the order request starts immediately.
     */
    private void onAlipayOptionClick(View v) {
        alipayCheckBox.setChecked(true);
        wxCheckBox.setChecked(false);
        new Handler().postDelayed(() -> hideWxPayDialog(), 500);
        submitOrder();
    }

    /**
     * Same steps as the Alipay handler, with WeChat checked instead.
     */
    private void onWxOptionClick(View v) {
        alipayCheckBox.setChecked(false);
        wxCheckBox.setChecked(true);
        new Handler().postDelayed(() -> hideAlipayDialog(), 500);
        submitOrder();
    }

    /**
     * Position 0 opens the recharge history screen and 1 the payment code screen; any other
     * position is ignored.
     */
    private void onCenterMenuItemClick(int position){
        switch (position) {
            case 0:
                RechargeHistoryActivity_.createIntentBuilder(BalanceActivity.this).start();
                break;
            case 1:
                PaymentQRCodeActivity_.intentBuilder(BalanceActivity.this).start();
                break;
        }
    }

    public void init() {
        initView();
    }

    /**
     * Sets up the title bar and the popup menu, builds the package adapter over the still-empty
     * priceList, then creates the pay dialog and requests the price list. It reads the view
     * fields, so it must run after they are bound.
     */
    public void initView() {

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.elipsis);
        titleText.setText("账户余额");
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.white));
        dashIcon.setVisibility(View.GONE);

        popupMenu = new PopupMenu(this);
        popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setAnimationStyle(R.style.TRM_ANIM_STYLE);
        popupMenu.addMenuItem(new PopupMenuItem(R.mipmap.add_im, "充值记录    "));
        popupMenu.addMenuItem(new PopupMenuItem(R.mipmap.add_im, "付款码    "));
        popupMenu.setOnMenuItemClickListener(this::onCenterMenuItemClick);

        priceAdapter = new CommonAdapter<RechargePriceResult>(
                this, R.layout.item_recharge_activity, priceList) {
            @Override
            public void convert(ViewHolder holder, RechargePriceResult rechargePriceResult) {

                PriceValue priceValue = GsonUtils.parseObject(rechargePriceResult.getValue(), PriceValue.class);
                // The part after the price digits is sized and coloured: price 100 with give 20
                // gives "100元赠20元", with the style on characters 3 to 8.
                String priceStr = priceValue.getPrice() + "元赠" + priceValue.getGive_price() + "元";
                holder.setSpannableText(R.id.tv_money,
                        AppStringUtils.buildSizedColoredText(priceStr,
                                ConvertUtils.sp2px(10F),
                                ColorUtils.getColor(R.color.color6d),
                                priceValue.getPrice().length(),
                                priceStr.length()));
                // 赠品设置
                Map<String, List<GiftPackageResult>> giftPackage = priceValue.getActivity();
                // Every key of the activity map is written to tv_gift and each pass replaces
                // giftList, so after the loop the row holds the last key iterated and its list; an
                // empty map leaves giftList empty.
                List<GiftPackageResult> giftList = new ArrayList<>();
                Set<String> keys = giftPackage.keySet();
                for (String key : keys) {
                    holder.setText(R.id.tv_gift, key);
                    giftList = giftPackage.get(key);
                }

                // Nested list showing each gift's icon, "title  |  context" text, and a colour
                // parsed from its colour string.
                CommonAdapter<GiftPackageResult> adapter = new CommonAdapter<GiftPackageResult>(BalanceActivity.this.activity, R.layout.item_gitf_content, giftList) {
                    @Override
                    public void convert(ViewHolder holder, GiftPackageResult result) {
                        holder.setImageUrl(R.id.iv_gift, result.getIoc());
                        holder.setText(R.id.tv_gift, result.getTitile() + "  |  " + result.getContext());
                        holder.setTextColor(R.id.tv_gift, ColorUtils.string2Int(result.getColor()));
                    }
                };
                holder.setRecyclerView(R.id.rv_gift, new LinearLayoutManager(BalanceActivity.this.activity),
                        adapter);
                // Lifting a finger on the nested list clicks the row container, so taps on gifts
                // also open the recharge dialog; returning false still lets the list handle the
                // touch.
                holder.getView(R.id.rv_gift).setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.getView(R.id.cl_container).performClick();
                    }
                    return false;
                });

                holder.setOnClickListener(R.id.cl_container, v -> onRechargeItemClick(rechargePriceResult, v));
            }

            private void onRechargeItemClick(RechargePriceResult rechargePriceResult, View v) {
                BalanceActivity.this.onRechargeClick(rechargePriceResult);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(priceAdapter);
        // The pay dialog is built before any package can be picked, so the checkbox fields exist
        // by the time the pay handlers read them.
        initPayDialog();
        loadRechargeIndex();
    }

    public void loadRechargeIndex() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class)
                .rechargeIndex(), new BaseSubscriber<>(priceListListener, BalanceActivity.this));
    }

    /**
     * Called from onResume, so the balance and frozen amount refresh each time the screen comes
     * back to the front, unlike the price list, which initView loads once.
     */
    public void loadUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class)
                .getUserInfo(), new BaseSubscriber<>(userInfoListener, BalanceActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }
}
