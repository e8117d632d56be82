/*
 * Books one session of an adventure activity and pays for it from the user's account balance on a
 * single screen. After the views bind, the dialogs and the tag list are built and the activity
 * detail is fetched; each onStart reloads user info and whether a pay password exists. Picking a
 * date in the calendar reloads the sessions, and picking a session resets the count and the price.
 * Commit starts a chain of requests, each one started from the previous callback: cart selection,
 * settlement, order submit, password or fingerprint, session status check, payment and then the
 * reservation, which opens its detail screen. Fields such as selectedSession, totalPrice, shops,
 * shippingId and orderId carry state from one step of this chain to the next.
 */
package com.SybeVex.doMain.adventure;

import app.common.GsonUtils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.reserve.ReserveDetailActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AdventureDetailParam;
import com.SybeVex.http.param.AdventureReserveParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.ChangCiParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.param.SettlementParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SkuParam;
import com.SybeVex.http.param.SubmitParam;
import com.SybeVex.http.result.AdventureDetailResult;
import com.SybeVex.http.result.AdventureReserveResult;
import com.SybeVex.http.result.ChangeCiResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.SettlementResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.TagResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.result.WeChatPayResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import app.common.AppStringUtils;
import app.common.DialogUtils;
import app.common.FingerprintHelper;
import app.common.NumberFormatter;
import app.dialog.BottomDialog;
import app.dialog.PayPasswordDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@EActivity(R.layout.activity_reserve)
public class ReserveActivity extends BaseActivity {
    @ViewById
    public TextView tv_title, tv_adventure_name, tv_bond_money, tv_address, tv_date, tv_user_info, tv_count, tv_total_price,
            tv_stock, tv_hint, tv_commit_order, tv_subtitle;
    @ViewById
    public ImageView iv_right_action;
    @ViewById
    public RecyclerView rv_tags;
    /**
     * Renders the tags list as horizontal chips; showDetail replaces both the list and the adapter
     * data with the parsed remark.
     */
    public CommonAdapter<TagResult> tagAdapter;
    public List<TagResult> tags = new ArrayList<>();
    public BottomDialog userDialog;
    public PayPasswordDialog ppDialog;
    @ViewById
    public LabelsView ll_session;

    /**
     * Both lists are cleared and rebuilt on each commit by executeSelect, and shopCarts is sent
     * again to settlement, so both requests describe the same single cart.
     */
    public List<ShopCart> shopCarts = new ArrayList<>();
    public List<SkuParam> lsp = new ArrayList<>();
    /**
     * Filled from the settlement response and passed on to order submit after every SKU's selected
     * flag is set to 0.
     */
    public List<Shop> shops;


    /**
     * Read once when the activity is created; when true, payment authenticates by fingerprint and
     * uses the stored password instead of showing the password dialog.
     */
    public boolean fingerDerail = SPUtils.getInstance().getBoolean("fingerDerail");
    //预约人信息
    public String name = SPUtils.getInstance().getString("name");
    /**
     * Both start from stored values and are changed only in memory by onSave; they go out with the
     * reservation request.
     */
    public String phone = SPUtils.getInstance().getString("phone");

    @Extra
    public String maoxianActivityId;
    public AdventureDetailResult adventureDetail;
    /**
     * Null until a session label is selected and again after it is deselected; the count buttons
     * and commit refuse to act while it is null.
     */
    public ChangeCiResult selectedSession;
    /**
     * Session price times the count, rounded to two places by updateCount; it is compared with the
     * balance and sent with order submit and payment.
     */
    public double totalPrice;
    /**
     * Index of a session label to preselect once the detail has loaded; a negative value
     * preselects nothing.
     */
    @Extra
    public int ciIndex;
    /**
     * orderId comes from the order submit response and is used by payment and the reservation;
     * shippingId comes from settlement and falls back to "0".
     */
    public String orderId, shippingId;
    public UserInfoResult user;
    /**
     * Mirrors the server's answer on whether a pay password exists; commit goes ahead only when it
     * is true.
     */
    public boolean setPassword;
    /**
     * When true, commit is repeated automatically after the next user info and password refresh;
     * checkPayAgain clears it.
     */
    public boolean isPayAgain;
    public String payPassword;

    /**
     * Dialogs are built before initView because initView reads today's date from calendarView,
     * which initDialogs creates.
     */
    @AfterViews
    public void init() {
        initDialogs();
        initView();
        loadAdventureDetail();
    }

    @SuppressLint("SetTextI18n")
    public final void initDialogs() {
        View cartView = LayoutInflater.from(this).inflate(R.layout.dialog_user, null);
        userDialog = new BottomDialog(this, cartView);
        userDialog.setWrapContentWidth();
        cartView.findViewById(R.id.iv_close).setOnClickListener(this::onClose);
        // Save validates the edited name and phone before closing; close dismisses without
        // changing anything.
        cartView.findViewById(R.id.tv_save).setOnClickListener(v -> onSave(cartView, v));


        LinearLayout calendarLayout = (LinearLayout) View.inflate(this, R.layout.dialog_calendar_reserve, null);
        calendarDialog = new BottomDialog(this, calendarLayout);
        calendarDialog.setCanceledOnTouchOutside(true);

        calendarView = calendarLayout.findViewById(R.id.calendarView);
        tv_month = calendarLayout.findViewById(R.id.tv_month);
        iv_left_arrow_double = calendarLayout.findViewById(R.id.iv_left_arrow_double);
        iv_left_arrow = calendarLayout.findViewById(R.id.iv_left_arrow);
        iv_right_arrow = calendarLayout.findViewById(R.id.iv_right_arrow);
        iv_right_arrow_double = calendarLayout.findViewById(R.id.iv_right_arrow_double);

        iv_left_arrow_double.setOnClickListener(this::onLeftArrowDouble);
        iv_left_arrow.setOnClickListener(this::onLeftArrow);
        iv_right_arrow.setOnClickListener(this::onRightArrow);
        iv_right_arrow_double.setOnClickListener(this::onRightArrowDouble);

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        tv_month.setText(year + "年" + month + "月");
        // Allows browsing from January of last year through December of next year, though only
        // days that carry a scheme can be picked.
        calendarView.setRange(
                year - 1,
                1, 1,
                year + 1,
                12, 31);
        calendarView.scrollToCurrent();

        //日期选择监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                calendarDialog.dismiss();
                // Builds a yyyy-MM-dd string with zero-padded month and day, e.g. month 3 and day
                // 7 give "-03-07"; initView writes the same form, and executeSelect matches SKU
                // values against it.
                String date = calendar.getYear() + "-" + NumberFormatter.padNumber(calendar.getMonth(), 2) + "-" + NumberFormatter.padNumber(calendar.getDay(), 2);
                tv_date.setText(date);
                // Replaces the session labels with the sessions returned for the chosen date.
                loadSessionsByDate(date);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                // Runs when a day refused by onCalendarIntercept is tapped.
                ToastUtils.showLong("这一天没有场次啦~");
            }

            // Days without a scheme return true and are blocked, so only the fifteen days marked
            // by initSchemeDates can be selected.
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                //控制点击事件是否起作用，true表示不执行点击事件；
                return !calendar.hasScheme();
            }
        });
        calendarView.setOnMonthChangeListener((year1, month1) -> tv_month.setText(year1 + "年" + month1 + "月"));
        // Has to run after calendarView is assigned above.
        initSchemeDates();

        // The entered password is stored and the session status check follows; payment starts only
        // after that check passes.
        ppDialog = new PayPasswordDialog(this, pass -> {
            payPassword = pass;
            isMaoxianZhangCiStockEnoughById();
        });
    }

    public BottomDialog calendarDialog;
    public TextView tv_month;
    public ImageView iv_left_arrow_double, iv_left_arrow, iv_right_arrow, iv_right_arrow_double;
    public CalendarView calendarView;

    private void onLeftArrowDouble(View view) {
        showPreviousYear();
    }

    private void onLeftArrow(View view) {
        calendarView.scrollToPre();
    }

    private void onRightArrow(View view) {
        calendarView.scrollToNext();
    }

    private void onRightArrowDouble(View view) {
        showNextYear();
    }

    /**
     * Scrolls to the same month and day one year after the selected day, e.g. a selected day in
     * March of year Y moves to March of Y+1.
     */
    public void showNextYear() {
        Calendar calendar = new Calendar();
        calendar.setYear(calendarView.getSelectedCalendar().getYear() + 1);
        calendar.setMonth(calendarView.getSelectedCalendar().getMonth());
        calendar.setDay(calendarView.getSelectedCalendar().getDay());
        calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /**
     * Scrolls to the same month and day one year before the selected day.
     */
    public void showPreviousYear() {
        Calendar calendar = new Calendar();
        calendar.setYear(calendarView.getSelectedCalendar().getYear() - 1);
        calendar.setMonth(calendarView.getSelectedCalendar().getMonth());
        calendar.setDay(calendarView.getSelectedCalendar().getDay());
        calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    //标记返回后需要重新提交订单
    public void markPayAgain() {
        isPayAgain = true;
    }

    /**
     * Final step, reached only after payment succeeds: it sends the session id, the contact name
     * and phone, the count shown in tv_count and orderId parsed to an int.
     */
    public final void reserveAdventure2() {
        int count = AppStringUtils.toInt(tv_count.getText().toString());
        AdventureReserveParam param = new AdventureReserveParam(selectedSession.getChangciId(), name, phone, count, AppStringUtils.toInt(orderId));
        BaseModel.sendRequest(this, BaseServiceUtil.createService(AdventureService.class).reserveAdventure(param),
                new BaseSubscriber(onAdventureReserved, this));
    }

    /**
     * Chooses how the pay password is obtained; both branches end in
     * isMaoxianZhangCiStockEnoughById.
     */
    public void onFinger() {
        if (fingerDerail) {
            // On success, loadPayPwd reads the stored password instead of asking the user.
            FingerprintHelper.authenticate(this, () -> loadPayPwd());
        } else {
            ppDialog.show();
        }
    }

    //余额足够且已设置支付密码时重新提交订单
    public final void checkPayAgain() {
        // All three must hold: the flag is set, the balance covers totalPrice and a password
        // exists; the flag is cleared before the click, so the automatic commit happens once.
        if (isPayAgain && AppStringUtils.toDouble(user.getAmount()) >= totalPrice && setPassword) {
            isPayAgain = false;
            // Takes the same path as a manual tap on commit, including its null and balance
            // checks.
            tv_commit_order.performClick();
        }
    }

    /**
     * Reads adventureDetail's product id, so it works only after the detail has loaded.
     */
    public final void loadSessionsByDate(String date) {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(AdventureService.class)
                        .getSessionByDate(new ChangCiParam(date, adventureDetail.getProductId())),
                new BaseSubscriber(onSessionsResult, this));
    }

    public void loadUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(),
                new BaseSubscriber(onUserInfoResult, this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start picks up balance and password changes made on the password or
        // balance screens, which are opened for result.
        loadUserInfo();
    }

    private void goSet() {
        PayPwActivity_.intentBuilder(this).startForResult(1);
    }

    /**
     * The answer sets setPassword and then gives checkPayAgain a chance to resume a pending
     * commit.
     */
    public final void checkPayPassword() {
        PayPasswordParam param = new PayPasswordParam(0, "", "", "");

        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class).isSetPayPwd(param),
                new BaseSubscriber(onIsPwdSet, this));
    }

    /**
     * Pays totalPrice for orderId with payPassword; "" + totalPrice gives the double's string
     * form, e.g. 298.5 becomes "298.5".
     */
    public void orderPayNew() {
        OrderPayParam param = new OrderPayParam(payPassword, "" + totalPrice, orderId, "4",
                "1", "", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderPay(param),
                new BaseSubscriber(onOrderPayResult, this));
    }

    private void openPay() {
        BalanceActivity_.intentBuilder(this).startForResult(1);
    }

    /**
     * Starts the screen's data flow; showDetail renders the answer, including the initial session
     * list.
     */
    public final void loadAdventureDetail() {
        AdventureDetailParam param = new AdventureDetailParam(maoxianActivityId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(AdventureService.class).getAdventureById(param),
                new BaseSubscriber(onAdventureDetailResult, this));
    }

    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorC9);
        immersionBar.init();
        tv_title.setText("预约");
        // The right action icon is hidden on this screen.
        iv_right_action.setVisibility(View.GONE);

        tagAdapter = new CommonAdapter<TagResult>(this, R.layout.item_shape, tags) {

            @Override
            public void convert(ViewHolder holder, TagResult tagResult) {
                // Tags longer than three characters show their first two characters plus "...",
                // e.g. a five-character tag shows two characters and the ellipsis; tags of three
                // or fewer show whole.
                holder.setText(R.id.tv_tag, tagResult.getTag().length() > 3 ? (tagResult.getTag().substring(0, 2) + "...") : tagResult.getTag());
                // The tag's color string is converted to a color int for the chip background.
                holder.setBackgroundColor(R.id.bsv, ColorUtils.string2Int(tagResult.getColor()));
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_tags.setLayoutManager(layoutManager);
        rv_tags.setItemAnimator(new DefaultItemAnimator());
        rv_tags.setAdapter(tagAdapter);


        // Selecting a session resets the count to 1 and recalculates price and stock; deselecting
        // clears selectedSession, so counting and committing are refused.
        ll_session.setOnLabelSelectChangeListener((label, data, isSelect, positionG) -> {
            if (isSelect) {
                selectedSession = (ChangeCiResult) data;
                updateCount(1);
            } else {
                selectedSession = null;
            }

        });
        // Shows today's date in the same yyyy-MM-dd form as the calendar listener, so
        // executeSelect can match a SKU even if the calendar is never opened.
        String date = calendarView.getCurYear() + "-" + NumberFormatter.padNumber(calendarView.getCurMonth(), 2) + "-" + NumberFormatter.padNumber(calendarView.getCurDay(), 2);
        tv_date.setText(date);
        tv_user_info.setText(name + phone);
    }

    private void onClose(View view) {
        userDialog.dismiss();
    }

    /**
     * An empty name or a phone failing the simple mobile check is rejected with a toast and the
     * dialog stays open; valid values replace name and phone in memory only.
     */
    private void onSave(View contentView, View view1) {
        EditText etName = contentView.findViewById(R.id.et_name);
        EditText etPhone = contentView.findViewById(R.id.et_phone);
        String newName = etName.getText().toString();
        String newPhone = etPhone.getText().toString();
        if (newName.isEmpty()) {
            ToastUtils.showShort("请填写姓名");
            return;
        }
        if (!RegexUtils.isMobileSimple(newPhone)) {
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }
        name = newName;
        phone = newPhone;
        tv_user_info.setText(name + phone);
        userDialog.dismiss();
    }

    /**
     * Assumes selectedSession is set. Stock shows places already booked plus this count over the
     * maximum, e.g. 7 booked, count 2 and max 10 show "9/10".
     */
    public void updateCount(int count) {
        double price = AppStringUtils.toDouble(selectedSession.getPrice());
        tv_count.setText("" + count);
        tv_stock.setText(selectedSession.getOrderTotle() + count + "/" + selectedSession.getMaxPerson());
        // Multiplying in BigDecimal and rounding half-up to two places gives, e.g., price "19.9"
        // times 3 = 59.70, shown as "¥59.7".
        totalPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count))
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
        tv_total_price.setText("¥" + totalPrice);
    }

    public void tv_decrease() {
        if (selectedSession == null) {
            ToastUtils.showShort("请先选择场次");
            return;
        }
        int stock = AppStringUtils.toInt(tv_count.getText().toString());
        // The count never drops below 1; at 1 a toast explains the minimum.
        if (stock > 1) updateCount(--stock);
        else ToastUtils.showLong(getResources().getString(R.string.stock_min));
    }

    public void tv_increase() {
        if (selectedSession == null) {
            ToastUtils.showShort("请先选择场次");
            return;
        }
        int stock = AppStringUtils.toInt(tv_count.getText().toString());
        // The upper limit is the remaining places, e.g. max 10 with 7 booked allows counts up to
        // 3.
        if (stock < AppStringUtils.toInt(selectedSession.getMaxPerson()) - selectedSession.getOrderTotle()) {
            updateCount(++stock);
        } else ToastUtils.showShort(getResources().getString(R.string.stock_max));
    }

    /**
     * Marks today and the next fourteen days with a scheme; only these days pass
     * onCalendarIntercept.
     */
    public final void initSchemeDates() {
        Map<String, Calendar> map = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (int i = 0; i < 15; i++) {
            // Formatting and then splitting yields year, month and day as numbers, e.g. a string
            // ending "-03-07" gives month 3 and day 7.
            String cur = sdf.format(cal.getTime());
            String[] days = cur.split("-");
            Calendar calendar = new Calendar();
            calendar.setYear(AppStringUtils.toInt(days[0]));
            calendar.setMonth(AppStringUtils.toInt(days[1]));
            calendar.setDay(AppStringUtils.toInt(days[2]));
            // Keyed by the library calendar's string form, which setSchemeDate uses to find marked
            // days.
            map.put(calendar.toString(), calendar);
            // Moves one day ahead, rolling over month and year ends.
            cal.add(java.util.Calendar.DATE, 1);
        }
        calendarView.setSchemeDate(map);
    }


    @Click({R.id.ll_back, R.id.rl_reserve_user, R.id.rl_calendar, R.id.tv_commit_order,
            R.id.tv_decrease, R.id.tv_increase})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_calendar:
                calendarDialog.show();
                break;
            case R.id.rl_reserve_user:
                userDialog.show();
                break;
            case R.id.tv_commit_order:
                if (selectedSession == null) {
                    ToastUtils.showShort("请先选择场次");
                    return;
                }
                // user stays null until the first user info answer arrives, so commit does nothing
                // before then.
                if (user == null) return;
                // Insufficient balance offers the balance screen and a missing password offers the
                // password screen; onStart reloads user info when either returns.
                if (AppStringUtils.toDouble(user.getAmount()) >= totalPrice) {
                    if (setPassword) executeSelect();
                    else DialogUtils.showMaterialTip("首次支付请设置支付密码", this::goSet);
                } else DialogUtils.showTipDialog("余额不足请充值", this::openPay);
                break;
            case R.id.tv_decrease:
                tv_decrease();
                break;
            case R.id.tv_increase:
                tv_increase();
                break;
            default:
                break;
        }
    }

    //获取商品详情返回
    public SubscriberOnNextListener<HttpResult<AdventureDetailResult>> onAdventureDetailResult = this::onAdventureDetailResult;

    /**
     * renderResult is given showDetail as the callback for this answer.
     */
    private void onAdventureDetailResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> showDetail(result));
    }

    //获取用户信息返回
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> onUserInfoResult = this::onUserInfoResult;

    private void onUserInfoResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            // The user is stored first, then the password state is requested, so setPassword is
            // refreshed after every user info load.
            user = (UserInfoResult) result.getData();
            checkPayPassword();
        });
    }

    //密码是否设置
    public SubscriberOnNextListener<HttpResult<Boolean>> onIsPwdSet = this::onIsPwdSet;

    private void onIsPwdSet(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            setPassword = (boolean) result.getData();
            checkPayAgain();
        });
    }

    public SubscriberOnNextListener<HttpResult<SettlementResult>> onShippingIdResult = this::onShippingIdResult;

    /**
     * Settlement answer: keeps the shops and the receive id, then submits the order.
     */
    private void onShippingIdResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            shops = ((SettlementResult) result.getData()).getShops();
            for (Shop shop : shops) {
                for (SkuInfoResult skuInfoResult : shop.getSkus()) {
                    // Every SKU's selected flag is set to 0 before the shops go to order submit.
                    skuInfoResult.setSelected(0);
                }
            }
            // Assigns and tests in one step; an empty or null receive id becomes "0".
            if (TextUtils.isEmpty(shippingId = ((SettlementResult) result.getData()).getReceive().getReceiveId()))
                shippingId = "0";
            submitOrder();
        });
    }

    public SubscriberOnNextListener<HttpResult<Order>> onOrderIdResult = this::onOrderIdResult;

    private void onOrderIdResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            // The order id from submit is kept for payment and the reservation; the pay password
            // is obtained next.
            orderId = ((Order) result.getData()).getOrderId();
            onFinger();
        });
    }

    public SubscriberOnNextListener<HttpResult<List<ChangeCiResult>>> onSessionsResult = this::onSessionsResult;

    /**
     * Sessions for the chosen date replace the labels through showSessionList.
     */
    private void onSessionsResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            List<ChangeCiResult> sessions = (List<ChangeCiResult>) result.getData();
            showSessionList(sessions);
        });
    }

    public SubscriberOnNextListener<HttpResult<WeChatPayResult>> onOrderPayResult = this::onOrderPayResult;

    private void onOrderPayResult(HttpResult result) {
        // For code "108000" the server message is written into the password dialog title in
        // colorE6 instead of going through renderResult; any other code goes to renderResult,
        // whose callback is reserveAdventure2.
        if (result.getCode().equals("108000")) {
            ppDialog.getTitleView().setText(result.getMessage());
            ppDialog.getTitleView().setTextColor(ColorUtils.getColor(R.color.colorE6));
        } else ResultUtil.renderResult(this, result, () -> reserveAdventure2());
    }

    public SubscriberOnNextListener<HttpResult<AdventureReserveResult>> onAdventureReserved = this::onAdventureReserved;

    private void onAdventureReserved(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {
            AdventureReserveResult data = (AdventureReserveResult) result.getData();
            // Opens the reservation detail with the returned id and finishes this screen.
            ReserveDetailActivity_.intentBuilder(this).reserveId(data.getId()).start();
            finish();
        });
    }

    private void showDetail(HttpResult result) {
        adventureDetail = (AdventureDetailResult) result.getData();
        tv_adventure_name.setText(adventureDetail.getMaoxianjiaName());
        SpanUtils.with(tv_bond_money).append("¥").setFontSize(ConvertUtils.dp2px(12)).append(adventureDetail.getBondMoney()).setFontSize(ConvertUtils.dp2px(14)).create();
        // The remark is parsed as a JSON list of tags; the field is replaced, so the adapter gets
        // the new list.
        tags = GsonUtils.parseList(adventureDetail.getRemark(), TagResult.class);
        tagAdapter.setData(tags);
        // Indents the address by 28dp at its start.
        SpanUtils.with(tv_address).append(adventureDetail.getActivityAddr()).setLeadingMargin(ConvertUtils.dp2px(28), 0).create();
        List<ChangeCiResult> ccs = adventureDetail.getChangci();
        showSessionList(ccs);
        // Preselects the session label at ciIndex once the labels exist.
        if (ciIndex >= 0) {
            ll_session.setSelects(ciIndex);
        }

    }

    /**
     * Used both for the detail's sessions and for sessions loaded by date; it sets a label on each
     * item and may add a placeholder to the list passed in.
     */
    public final void showSessionList(List<ChangeCiResult> ccs) {
        for (ChangeCiResult cc : ccs) {
            // Takes the part after the first space of start and end time, e.g. "... 09:00" and
            // "... 11:00" give "09:00 - 11:00".
            String session = cc.getStartTime().split(" ")[1] + " - " + cc.getEndTime().split(" ")[1];
            // Any status other than "0" counts as full; handleMaoxianZhangCiStockEnough likewise
            // requires "0" before paying.
            if (!cc.getStatus().equals("0"))
                session += "（已满）";
            cc.setSession(session);
        }

        if (ccs.isEmpty()) {
            // An empty list gets one placeholder, so the label view shows "暂无场次" instead of
            // nothing.
            ccs.add(new ChangeCiResult("-1", "0", "0", "0", "暂无场次"));
        }


        ll_session.setLabels(ccs, (label, position, data) -> {
            // Full sessions are disabled and given the unable style.
            if (!data.getStatus().equals("0")) {
                label.setEnabled(false);
                label.setBackgroundResource(R.drawable.shape_stroke_c9_unable);
            }
            return data.getSession();
        });
    }

    /**
     * First request of the commit chain; its answer leads to settlement.
     */
    public final void executeSelect() {
        String date = tv_date.getText().toString();
        String shopSkuId = "";
        // The SKU whose value equals the displayed date is used; if several match, the last wins,
        // and if none match, the id stays empty.
        for (SkuInfoResult skuInfoResult : adventureDetail.getLsp()) {
            if (skuInfoResult.getSkuValue().equals(date)) {
                shopSkuId = skuInfoResult.getSkuId();
            }
        }
        shopCarts.clear(); //清除购物车数据
        lsp.clear();
        // The count text fills both quantity fields of the single SKU entry.
        SkuParam smallOrder = new SkuParam(shopSkuId, "" + tv_count.getText().toString(), "" + tv_count.getText().toString());
        lsp.add(smallOrder);
        ShopCart bigCart = new ShopCart("0", lsp);
        shopCarts.add(bigCart);

        CartSelectedParam param = new CartSelectedParam(shopCarts);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).cartSelected(param),
                new BaseSubscriber(onCartSelectResult, this));
    }

    public SubscriberOnNextListener<HttpResult> onCartSelectResult = this::onCartSelectResult;

    private void onCartSelectResult(HttpResult result) {
        // On success, moves on to settlement with the same shopCarts.
        ResultUtil.renderResult(this, result, this::loadShippingId);
    }

    public void loadShippingId() {
        SettlementParam param = new SettlementParam(shopCarts, "1", "0", "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSettlement(param),
                new BaseSubscriber(onShippingIdResult, this));
    }

    /**
     * Fingerprint path: uses the locally stored password rather than asking for one.
     */
    private void loadPayPwd() {
        payPassword = SPUtils.getInstance().getString("payPassword");
        isMaoxianZhangCiStockEnoughById();
    }

    /**
     * Needs selectedSession; asks the server for the session's current status just before paying,
     * so a session that filled up after the list loaded is caught before any money moves.
     */
    public final void isMaoxianZhangCiStockEnoughById() {
        ChangCiParam param = new ChangCiParam();
        param.setChangciId(selectedSession.getChangciId());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(AdventureService.class).getStatusById(param),
                new BaseSubscriber(onMaoxianZhangCiStockEnough, this));
    }

    public SubscriberOnNextListener<HttpResult<ChangeCiResult>> onMaoxianZhangCiStockEnough = this::onMaoxianZhangCiStockEnough;

    private void onMaoxianZhangCiStockEnough(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> handleMaoxianZhangCiStockEnough(result));
    }

    private void handleMaoxianZhangCiStockEnough(HttpResult result) {
        // Status "0" goes on to payment; any other status shows a tip whose action finishes the
        // screen, and no payment is made.
        if (((ChangeCiResult) result.getData()).getStatus().equals("0"))
            orderPayNew();
        else
            DialogUtils.showMaterialTip("该场次无法预约，请重新预约", this::finish);
    }

    /**
     * Sends shippingId and shops from settlement, with totalPrice as a string; the orderId in the
     * answer drives payment and the reservation.
     */
    public void submitOrder() {
        SubmitParam param = new SubmitParam(shippingId, shops,
                "", "" + totalPrice, "", "", "", "4", "2");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(PayApiService.class).orderSubmit(param),
                new BaseSubscriber(onOrderIdResult, this));
    }


}
