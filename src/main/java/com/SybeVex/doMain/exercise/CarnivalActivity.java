/*
 * Drives the carnival event screen, filling the views a subclass binds before calling init. init
 * builds the calendar dialog and the title bar, then asks the server for the shown month's event
 * days, which are marked on the calendar, and for the date list around today or the passed-in
 * date. The date-list reply chooses the selected entry, reorders the list and requests that
 * event's product. The product reply fills the price, detail views and share data, then rebuilds
 * the banner after a delay. Swiping the banner or clicking a marked day starts the date request
 * again, which rewrites dateList, selectedDate, initialPosition and product.
 */
package com.SybeVex.doMain.exercise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.ShareParams;
import cn.jpush.android.api.JPushInterface;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.astrolabe.AstrolabeActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CarnivalDateParam;
import com.SybeVex.http.param.CarnivalParam;
import com.SybeVex.http.result.CarnivalDateResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import app.banner.ImageBannerAdapter;
import app.common.AppStringUtils;
import app.common.ImageUtils2;
import app.common.LoadingDialogManager;
import app.common.NumberFormatter;
import app.common.UserSession;
import app.dialog.BottomDialog;
import app.dialog.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * 嘉年华
 */
public class CarnivalActivity extends BaseActivity{

    /**
     * Holds the activity so code inside CustomWebChromeClient and other inner classes can pass the
     * outer activity where `this` would mean the inner object.
     */
    public Activity activity = this;

    public TextView titleText;
    public TextView rightText;
    public ImageView dashImage;

    public TabLayout tabLayout; //星期标题

    public LinearLayout finishedLayout; //已结束活动布局
    public Banner banner; //活动banner
    public TextView addressText1;
    public TextView timeText1;
    public WebView webIntroduce1;
    public WebView webHistory;

    public LinearLayout unfinishedLayout; //未结束活动布局
    public TextView nameText;
    public TextView priceText;
    public TextView detailAddressText;
    public TextView detailTimeText;
    public WebView detailWebView;
    public ImageView buyImage;

    public ShareParams shareParams = new ShareParams();
    public ShareDialog shareDialog;

    public TextView monthText;
    public ImageView leftDoubleArrow;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView rightDoubleArrow;
    public CalendarView calendarView;
    public FrameLayout fullVideoLayout;
    /**
     * The fullscreen view handed over by a WebChromeClient; onHideCustomView does nothing while it
     * is null.
     */
    public View customView = null;

    public List<CarnivalDateResult> dateList; //全部活动日期
    /**
     * Date string from the intent; when empty, initView requests today's date with sign 1,
     * otherwise this date with sign 0.
     */
    public String dates;
    public CarnivalDateResult selectedDate; //选中的项目
    public ProductResult product; //商品
    public BottomDialog dialog;

    /**
     * Index of selectedDate in the sorted dateList. It is the banner's first page and the
     * reference point for working out swipe direction.
     */
    public int initialPosition; //初始化banner索引
    /**
     * When true, the back button opens the main screen instead of finishing this one.
     */
    public boolean toMain;
    /**
     * Set after the first initBanner so later rebuilds do not stack another page-change listener.
     */
    private boolean bannerListenerAdded; //banner监听是否已添加
    /**
     * True only while initBanner swaps the adapter and jumps to initialPosition, so page-selected
     * callbacks fired by that rebuild do not send a new request.
     */
    private boolean bannerUpdating; //banner是否正在重建

    /**
     * Each listener forwards one reply type: month marks go to markSchemeDates, the date list goes
     * to handleDateListResult, and the product goes to handleProductResult, each through
     * ResultUtil.renderResult.
     */
    public SubscriberOnNextListener<HttpResult<HttpResult<List<CarnivalDateResult>>>> monthDatesListener = this::handleMonthSchemesResult;
    public SubscriberOnNextListener<HttpResult<HttpResult<List<CarnivalDateResult>>>> monthListListener = this::handleMonthListResult;
    public SubscriberOnNextListener<HttpResult<ProductResult>> carnivalListener = this::handleCarnivalResponse;

    /**
     * 处理月嘉年华响应
     *
     * @param result 结果
     */
    private void handleMonthSchemesResult(HttpResult<HttpResult<List<CarnivalDateResult>>> result) {
        ResultUtil.renderResult(this, result, () -> markSchemeDates(result));
    }

    /**
     * 处理嘉年华日期列表响应
     *
     * @param result 结果
     */
    private void handleDateListResult(HttpResult<HttpResult<List<CarnivalDateResult>>> result) {
        // The server wraps the list twice, so the inner getData() holds the dates; a reply without
        // an entry of sort 1 is ignored and keeps the previous list and selection.
        List<CarnivalDateResult> list = result.getData().getData();
        // noneMatch is also true for an empty list, so an empty reply leaves the screen as it was.
        if (list.stream().noneMatch(item -> item.getSort() == 1)) {
            return;
        }
        dateList = list;

        // Maps sort to sequence: sort 3 becomes 1, sort 1 becomes 2 and sort 2 becomes 3. If more
        // than one entry has sort 1, the last one becomes selectedDate. Other sort values keep the
        // sequence they already had.
        for (CarnivalDateResult date : dateList) {
            int sort = date.getSort();
            switch (sort) {
                case 1:
                    selectedDate = date;
                    date.setSequence(2);
                    break;
                case 2:
                    date.setSequence(3);
                    break;
                case 3:
                    date.setSequence(1);
                    break;
            }
        }

        // With sorts [1, 2, 3] the sequences are [2, 3, 1], so the sorted order is sort 3, sort 1,
        // sort 2 and the selected entry lands at index 1.
        Collections.sort(dateList, (item, other) -> item.getSequence() - other.getSequence());
        // Matches by jianianhuaId rather than by reference and takes the first hit. Because
        // selectedDate comes from this list, the search finds it.
        initialPosition = IntStream.range(0, dateList.size())
                .filter(this::isSelectedIndex)
                .findFirst()
                .orElse(-1);

        // Continues the chain: the product reply is what finally refreshes the detail views and
        // the banner.
        requestCarnival(selectedDate.getJianianhuaId());
    }

    /**
     * 处理商品详情响应
     *
     * @param result 结果
     */
    private void handleProductResult(HttpResult<ProductResult> result) {
        // Stored before updateDetailViews because the share URL built there reads the product's
        // shop and sku ids.
        product = result.getData();
        priceText.setText(product.getPrice());
        updateDetailViews();
    }

    /**
     * 标记月嘉年华
     *
     * @param result 服务器数据
     */
    private void markSchemeDates(HttpResult<HttpResult<List<CarnivalDateResult>>> result) {
        // Keyed by each Calendar's toString(), so two items on the same day leave only the later
        // one in the map.
        Map<String, Calendar> map = new HashMap<>();
        List<CarnivalDateResult> list = result.getData().getData();
        for (CarnivalDateResult item : list) {
            Calendar calendar = buildCalendar(item);
            map.put(calendar.toString(), calendar);
        }

        calendarView.setSchemeDate(map);
    }

    /**
     * 是否选中索引
     *
     * @param index 索引
     * @return true：是 false：否
     */
    private boolean isSelectedIndex(int index) {
        return dateList.get(index).getJianianhuaId().equals(selectedDate.getJianianhuaId());
    }

    /**
     * 设置分享图片
     *
     * @param bitmap 位图
     */
    private void setShareImage(Bitmap bitmap) {
        // A new ShareDialog is built each time a share image arrives. Until the first one arrives,
        // shareDialog stays null and share clicks do nothing.
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this, shareParams);
    }

    /**
     * 延迟刷新Banner
     */
    private void refreshBannerAfterDelay() {
        // Closes the loading dialog shown in updateDetailViews, then rebuilds the banner from the
        // current dateList and initialPosition.
        LoadingDialogManager.dismissIfTagMatches(this);
        initBanner();
    }

    /**
     * 按日期请求活动
     *
     * @param context 上下文
     * @param date    日期
     * @param index   索引
     */
    public static void requestActivityFrom(CarnivalActivity context, String date, int index) {
        // Static entry point used by the banner page listener and the calendar select listener.
        context.requestActivityByDate(date, index);
    }

    /**
     * 左双箭头点击
     *
     * @param view 视图
     */
    private void onLeftDoubleArrowClick(View view) {
        jumpToPrevYear();
    }

    /**
     * 左箭头点击
     *
     * @param view 视图
     */
    private void onLeftArrowClick(View view) {
        // Moves the calendar one month; the month-change listener then updates the title and
        // re-requests the marks.
        calendarView.scrollToPre();
    }

    /**
     * 右箭头点击
     *
     * @param view 视图
     */
    private void onRightArrowClick(View view) {
        calendarView.scrollToNext();
    }

    /**
     * 右双箭头点击
     *
     * @param view 视图
     */
    private void onRightDoubleArrowClick(View view) {
        jumpToNextYear();
    }

    /**
     * 月份的变化
     *
     * @param year  当前选择的年
     * @param month 当前选择的月
     */
    private void onMonthChanged(int year, int month) {
        // The month is not zero-padded here, so month 3 is sent as "-3", while day requests
        // elsewhere pad it to "-03".
        monthText.setText(year + "年" + month + "月");
        requestMonthActivities(year + "-" + month);
    }

    /**
     * 处理月列表结果
     *
     * @param result 结果
     */
    private void handleMonthListResult(HttpResult<HttpResult<List<CarnivalDateResult>>> result) {
        ResultUtil.renderResult(this, result, () -> handleDateListResult(result));
    }

    /**
     * 处理嘉年华商品响应
     *
     * @param result 结果
     */
    private void handleCarnivalResponse(HttpResult<ProductResult> result) {
        ResultUtil.renderResult(this, result, () -> handleProductResult(result));
    }

    /**
     * 跳转下一年
     */
    public void jumpToNextYear() {
        Calendar nextYearCalendar = new Calendar();
        // The Calendar object only carries the selected day's fields with the year moved by one;
        // scrolling to it changes the month, which triggers a new month request.
        nextYearCalendar.setYear(calendarView.getSelectedCalendar().getYear() + 1);
        nextYearCalendar.setMonth(calendarView.getSelectedCalendar().getMonth());
        nextYearCalendar.setDay(calendarView.getSelectedCalendar().getDay());
        calendarView.scrollToCalendar(nextYearCalendar.getYear(), nextYearCalendar.getMonth(), nextYearCalendar.getDay());
    }

    /**
     * 跳转上一年
     */
    public void jumpToPrevYear() {
        Calendar previousYearCalendar = new Calendar();
        previousYearCalendar.setYear(calendarView.getSelectedCalendar().getYear() - 1);
        previousYearCalendar.setMonth(calendarView.getSelectedCalendar().getMonth());
        previousYearCalendar.setDay(calendarView.getSelectedCalendar().getDay());
        calendarView.scrollToCalendar(previousYearCalendar.getYear(), previousYearCalendar.getMonth(), previousYearCalendar.getDay());
    }

    /**
     * 更新详情视图
     */
    public final void updateDetailViews() {
        // Resets the default buy image first, so a sold-out image from an earlier state-5
        // selection does not carry over.
        buyImage.setImageResource(R.mipmap.xuanfu_goupiao);
        // State 4 shows the finished layout and hides the buy button. State 5 shows the unfinished
        // layout with the sold-out image. Any other state shows the unfinished layout with the
        // default buy image.
        switch (selectedDate.getState()) {
            case 4:
                finishedLayout.setVisibility(View.VISIBLE);
                unfinishedLayout.setVisibility(View.GONE);
                buyImage.setVisibility(View.GONE);
                break;
            case 5:
                finishedLayout.setVisibility(View.GONE);
                unfinishedLayout.setVisibility(View.VISIBLE);
                buyImage.setVisibility(View.VISIBLE);
                buyImage.setImageResource(R.mipmap.shouqing);
                break;
            default:
                finishedLayout.setVisibility(View.GONE);
                unfinishedLayout.setVisibility(View.VISIBLE);
                buyImage.setVisibility(View.VISIBLE);
                break;
        }

        addressText1.setText(selectedDate.getActivityAddr());
        // Drops the last three characters of each time string, so "10:30:00" becomes "10:30". A
        // string shorter than three characters throws.
        String formattedStartTime = selectedDate.getStartTime().substring(0, selectedDate.getStartTime().length() - 3);
        String formattedEndTime = selectedDate.getEndTime().substring(0, selectedDate.getEndTime().length() - 3);
        timeText1.setText(formattedStartTime + " ~ " + formattedEndTime);

        // Adds an inline style to every img tag so images shrink to the WebView's width. The
        // processed content feeds both the introduction and the detail WebView.
        String processedContent = selectedDate.getContent().replace("<img", "<img style=max-width:100%;height:auto");
        String processedHistory = selectedDate.getLookBack().replace("<img", "<img style=max-width:100%;height:auto");

        webIntroduce1.loadDataWithBaseURL(null, processedContent, "text/html", "utf-8", null);
        webHistory.loadDataWithBaseURL(null, processedHistory, "text/html", "utf-8", null);
        // A new client per WebView routes HTML5 fullscreen video into fullVideoLayout.
        webIntroduce1.setWebChromeClient(new CustomWebChromeClient());
        webHistory.setWebChromeClient(new CustomWebChromeClient());

        nameText.setText(selectedDate.getJianianhuaName());
        detailAddressText.setText(selectedDate.getActivityAddr());
        detailTimeText.setText(formattedStartTime + " ~ " + formattedEndTime);
        detailWebView.loadDataWithBaseURL(null, processedContent, "text/html", "utf-8", null);

        detailWebView.setWebChromeClient(new CustomWebChromeClient());

        shareParams.setTitle(selectedDate.getJianianhuaName());
        shareParams.setText("活动时间：" + formattedStartTime + " ~ " + formattedEndTime);
        shareParams.setShareType(3);
        // Combines the selected start time, the product's shop and sku ids and the phone stored in
        // SPUtils. This needs product to be set, which handleProductResult does before calling
        // here.
        String shareUrl = "https://share.example/carnival-detail"
                + "?dates=" + selectedDate.getStartTime()
                + "&classifyId=780&shopId=" + product.getShopId()
                + "&skuId=" + product.getSkuId()
                + "&phone=" + SPUtils.getInstance().getString("phone");
        shareParams.setUrl(shareUrl);

        // Loads the image asynchronously; setShareImage builds the share dialog once the bitmap
        // arrives.
        ImageUtils2.loadBitmap(this, selectedDate.getImage(), this::setShareImage);

        // The loading dialog stays up until refreshBannerAfterDelay dismisses it.
        LoadingDialogManager.show(this);
        // A new delayed banner refresh is queued on every detail update, and each run rebuilds the
        // banner.
        ThreadUtils.runOnUiThreadDelayed(this::refreshBannerAfterDelay, 1000);
    }

    /**
     * Builds the image list in dateList order, so banner page N shows dateList entry N;
     * onPageSelected relies on that when it indexes dateList by position.
     */
    public final void initBanner() {
        List<String> imageList = new ArrayList<>();
        for (CarnivalDateResult item : dateList) {
            imageList.add(item.getImage());
        }

        bannerUpdating = true;
        // A new adapter is set on every rebuild.
        banner.setAdapter(new ImageBannerAdapter(imageList, this))
                .addBannerLifecycleObserver(this);
        banner.setCurrentItem(initialPosition, false);
        bannerUpdating = false;
        if (bannerListenerAdded) {
            return;
        }
        bannerListenerAdded = true;
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (bannerUpdating) {
                    return;
                }
                // Sends sign 1 when the chosen page is after initialPosition and 0 otherwise. With
                // initialPosition 1, page 2 sends 1 and page 0 sends 0.
                requestActivityFrom(CarnivalActivity.this, dateList.get(position).getStartTime(), initialPosition < position ? 1 : 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 打开购买页面
     */
    public final void openBuyPage() {
        // Does nothing before the product reply arrives or when the selected state is 5.
        if (product != null) {
            if (selectedDate.getState() != 5) {
                // 打开购买页面
                CarnivalDetailActivity_.builder(activity)
                        .withId(selectedDate.getProductId())
                        .withSkuId(product.getSkuId())
                        .withState(selectedDate.getState())
                        .withTime(selectedDate.getSignStartTime())
                        .start();
            }
        }
    }

    /**
     * 按日期请求活动
     *
     * @param date 日期
     */
    public final void requestActivityByDate(String date, int sign) {
        // The JPush registration id travels with the date and sign in the request.
        String id = JPushInterface.getRegistrationID(this);
        CarnivalDateParam parameter = new CarnivalDateParam(date, id, sign);

        ExerciseApiService service = BaseServiceUtil.createService(ExerciseApiService.class);
        // The reply goes through monthListListener to handleDateListResult.
        BaseModel.sendRequest(this, service.getActivityByDate(parameter), new BaseSubscriber(monthListListener, this));
    }

    /**
     * 每月请求活动
     *
     * @param date 日期
     */
    public final void requestMonthActivities(String date) {
        ExerciseApiService service = BaseServiceUtil.createService(ExerciseApiService.class);
        CarnivalDateParam parameter = new CarnivalDateParam(date);
        // The reply goes through monthDatesListener to markSchemeDates.
        BaseModel.sendRequest(this, service.getActivityByYearAndMonth(parameter), new BaseSubscriber(monthDatesListener, this));
    }

    /**
     * 请求嘉年华
     *
     * @param id 嘉年华Id
     */
    public final void requestCarnival(String id) {
        ExerciseApiService service = BaseServiceUtil.createService(ExerciseApiService.class);
        CarnivalParam parameter = new CarnivalParam(id);

        // The reply goes through carnivalListener to handleProductResult.
        BaseModel.sendRequest(this, service.getCarnival(parameter), new BaseSubscriber(carnivalListener, this));
    }

    public final Calendar buildCalendar(CarnivalDateResult date) {
        // Expects a dash-separated year, month and day. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = date.getTime().split("-");
        Calendar calendar = new Calendar();
        calendar.setYear(AppStringUtils.toInt(parts[0]));
        calendar.setMonth(AppStringUtils.toInt(parts[1]));
        calendar.setDay(AppStringUtils.toInt(parts[2]));
        // Adding a scheme carrying the state and event id is what makes hasScheme() true for that
        // day in the select listener.
        calendar.addScheme(new Calendar.Scheme(date.getState(), -1, "标记", date.getJianianhuaId()));
        return calendar;
    }

    /**
     * Handles HTML5 fullscreen video. Showing puts the view into fullVideoLayout, turns the screen
     * to landscape and darkens the status bar. Hiding removes the view, goes back to portrait and
     * restores the light status bar.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            fullVideoLayout.removeView(customView);
            fullVideoLayout.setVisibility(View.GONE);
            //退出全屏，横屏变竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ImmersionBar.with(activity)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.colorFe3)
                    .init();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            fullVideoLayout.setVisibility(View.VISIBLE);
            fullVideoLayout.addView(customView);
            fullVideoLayout.bringToFront();
            //竖屏变横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ImmersionBar.with(activity)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.black)
                    .init();
        }
    }

    /**
     * initCalendarDialog must come first, because initView uses calendarView and monthText, which
     * only it assigns.
     */
    public void init() {

        initCalendarDialog();
        initView();
    }

    /**
     * 初始化视图
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        //设置状态栏字体颜色为黑色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorFe3)
                .init();


        titleText.setText("嘉年华");

        rightText.setText("你的星盘");
        rightText.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        // The icon is placed as the left compound drawable of the right title text.
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.icon_xingpan);
        Drawable topDrawable = ImageUtils.bitmap2Drawable(bitmap);
        rightText.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);

        dashImage.setVisibility(View.GONE);

        // 设置星期标题文字
        String[] weekdays = {"日", "一", "二", "三", "四", "五", "六"};
        int selectedTabIndex = 0;
        // Adds seven tabs starting with Sunday and remembers the index whose character appears in
        // today's Chinese weekday text.
        for (int i = 0; i < 7; i++) {
            if (TimeUtils.getChineseWeek(TimeUtils.getNowDate()).contains(weekdays[i])) {
                selectedTabIndex = i;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(weekdays[i]);
            tabLayout.addTab(tab);
        }
        TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedTabIndex);
        selectedTab.select();

        // The tab strip's first child holds the tab views. Consuming their touches makes the tabs
        // read-only, so the selection always shows today.
        LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnTouchListener((view, event) -> true);
        }

        //获取当前日期
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        monthText.setText(year + "年" + month + "月");
        // Limits the calendar to three years either side of the current year.
        calendarView.setRange(year - 3, 1, 1,
                year + 3, 12, 31);
        calendarView.scrollToCurrent();

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // Only user clicks act; selections made by scrolling or by code are ignored.
                if (isClick) {
                    if (calendar.hasScheme()) {
                        // 日期有活动，跳转到对应日期的活动界面
                        dialog.dismiss();
                        // Pads month and day to two digits, so month 3, day 7 gives "-03-07", sent
                        // with sign 0.
                        requestActivityFrom(CarnivalActivity.this, calendar.getYear() + "-"
                                + NumberFormatter.padNumber(calendar.getMonth(), 2) + "-"
                                + NumberFormatter.padNumber(calendar.getDay(), 2), 0);
                    } else {
                        ToastUtils.showLong("这一天没有活动啦~");
                    }
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        calendarView.setOnMonthChangeListener((year1, month1) -> onMonthChanged(year1, month1));

        // First month request for the current month; later months come from onMonthChanged.
        requestMonthActivities(year+"-"+month);

        // dates comes from the intent extra loaded before init runs.
        if (TextUtils.isEmpty(dates)) {
            // 打开当前活动
            requestActivityByDate(
                    year + "-" + NumberFormatter.padNumber(month, 2) + "-" + NumberFormatter.padNumber(day, 2),
                    1);
        } else {
            // 打开活动那一天
            requestActivityByDate(dates, 0);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (toMain) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;

            case R.id.tv_right:
                // 去星盘
                if (UserSession.isLoggedIn()) {
                    AstrolabeActivity_.createIntentBuilder(this).start();
                } else {
                    // Sends the user to login first, with the login screen told not to return to
                    // the main screen.
                    LoginSmsActivity_.intent(this).setToMain(false).start();
                }
                break;

            case R.id.iv_calendar:
                dialog.show();
                break;

            case R.id.rl_buy:
            // Both buy views share this path, and login is required before the buy page can open.
            case R.id.iv_buy:
                // 去购票中心
                if (!UserSession.isLoggedIn()) {
                    LoginSmsActivity_.intent(activity).setToMain(false).start();
                } else {
                    openBuyPage();
                }
                break;

            case R.id.ll_share1:
            case R.id.ll_share2:
                // Stays null until the share image has loaded.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;

            default:
                break;
        }
    }

    public final void initCalendarDialog() {
        // 初始化对话框
        LinearLayout dialogLayout = (LinearLayout) View.inflate(this, R.layout.dialog_calendar, null);
        dialog = new BottomDialog(this, dialogLayout);
        dialog.setCanceledOnTouchOutside(true);

        // These views live in the dialog layout, not the activity content, so they are looked up
        // there.
        calendarView = dialogLayout.findViewById(R.id.calendarView);
        monthText = dialogLayout.findViewById(R.id.tv_month);
        leftDoubleArrow = dialogLayout.findViewById(R.id.iv_left_arrow_double);
        leftArrow = dialogLayout.findViewById(R.id.iv_left_arrow);
        rightArrow = dialogLayout.findViewById(R.id.iv_right_arrow);
        rightDoubleArrow = dialogLayout.findViewById(R.id.iv_right_arrow_double);

        leftDoubleArrow.setOnClickListener(this::onLeftDoubleArrowClick);
        leftArrow.setOnClickListener(this::onLeftArrowClick);
        rightArrow.setOnClickListener(this::onRightArrowClick);
        rightDoubleArrow.setOnClickListener(this::onRightDoubleArrowClick);
    }

    @Override
    public void onPause() {
        // Each of the three WebViews reloads its content before the superclass pause handling
        // runs.
        webIntroduce1.reload();
        webHistory.reload();
        detailWebView.reload();
        super.onPause();
    }
}
