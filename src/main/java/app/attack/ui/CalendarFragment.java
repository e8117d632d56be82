/*
 * Shows a row of weekday tabs, a month calendar that can be folded away, and a pull-to-refresh
 * list of products for one selected day. initAndLoad builds the views and then sends two requests:
 * the product list for selectDate, and the scheduled days in that date's month. The scheduled days
 * come back as scheme marks on the calendar, and only marked days can be picked. Picking a day
 * stores it in selectDate, hides the calendar and starts a refresh that clears and refetches the
 * list. Each show or hide copies the calendar's visibility into SPUtils under
 * "calendarViewVisible".
 */
package app.attack.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.web.DescActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.lifecycle.LifecycleFragment;
import app.common.AppStringUtils;
import app.dialog.adapter.ViewHolder;
import app.dialog.adapter.CommonAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends LifecycleFragment {
    public TabLayout tabLayout;
    public LinearLayout ll_calendarView;
    public CalendarView calendarView;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public TextView tv_current_date;
    /**
     * selectDate is built as year-month-day with no zero padding, so month 3, day 5 of year Y
     * gives "Y-3-5". flag is sent with every schedule request. range decides which side of today
     * the calendar covers.
     */
    public String selectDate, flag, range;
    public RecyclerView rv;
    /**
     * The adapter is built over this same list. A refresh clears it, and each list response adds
     * to it.
     */
    public List<ProductResult> items = new ArrayList<>();
    public CommonAdapter<ProductResult> adapter;

    @Override
    public void onResume() {
        // Each time the fragment resumes, the calendar panel is folded and recorded as hidden, so
        // it never comes back expanded.
        super.onResume();
        ll_calendarView.setVisibility(View.GONE);
        SPUtils.getInstance().put("calendarViewVisible",false);
    }

    public void onIconClick(View view) {
        // The calendar icon toggles the panel by its current visibility. The arrows move the
        // calendar one month back or forward with animation. Any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_calendar:
                if (ll_calendarView.getVisibility() == View.GONE)
                    showCalendarView();
                else
                    hideCalendarView();
                break;
            case R.id.iv_left_arrow:
                calendarView.scrollToPre(true);
                break;
            case R.id.iv_right_arrow:
                calendarView.scrollToNext(true);
                break;
        }
    }

    public final void hideCalendarView() {
        ll_calendarView.setVisibility(View.GONE);
        SPUtils.getInstance().put("calendarViewVisible", false);
    }

    public final void showCalendarView() {
        ll_calendarView.setVisibility(View.VISIBLE);
        SPUtils.getInstance().put("calendarViewVisible", true);
    }

    /**
     * Must run before any request is sent, because it sets selectDate, flag and range and creates
     * the adapter that the response handlers use.
     */
    public void initView() {
        {
            String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六"};
            // Index of today's weekday tab. It stays 0, the first tab, if no label matches.
            int firstUnselected = 0;
            for (int i = 0; i < 7; i++) {
                // Each one-character label is looked for inside today's Chinese week name from
                // TimeUtils, and the last tab that matches is remembered.
                if (TimeUtils.getChineseWeek(TimeUtils.getNowDate()).contains(weeks[i])) {
                    firstUnselected = i;
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(weeks[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(firstUnselected).select();
        }

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        tv_current_date.setText(year + "." + month);

        // At first the list shows today's products, using the calendar's own idea of today.
        selectDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
        if (getArguments() != null) {
            // With no arguments, range is not assigned here. An empty "page" value matches neither
            // branch below, so the calendar range stays as it was and flag stays null.
            range = getArguments().getString("page", "");
        }
        // With today at year Y, month M, day D, "left" limits the calendar to Y-3/1/1 through
        // today. "right" limits it to today through Y+3/12/31.
        if (range.equals("left")) {
            flag = "yes";
            int startYear = year - 3;
            int endYear = year;
            calendarView.setRange(startYear, 1, 1, endYear, month, day);
        } else if (range.equals("right")) {
            flag = "no";
            int startYear = year;
            int endYear = year + 3;
            calendarView.setRange(startYear, month, day, endYear, 12, 31);
        }
        // Runs after setRange so the calendar opens on today's month inside the new limits.
        calendarView.scrollToCurrent();
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }

            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // only days that have a scheme can be selected
                return !(calendar.hasScheme());
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only taps by the user act here. autoRefresh fires the refresh listener, which
                // clears the list and refetches it for the new selectDate.
                if (isClick) {
                    hideCalendarView();
                    selectDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });


        // On each month change the header is renamed "year.month", and that month's scheduled days
        // are requested through its first day, e.g. "Y-4-1".
        calendarView.setOnMonthChangeListener((newYear, newMonth) -> {
            showYearMonth(newYear, newMonth);
            getSchemaData(newYear + "-" + newMonth + "-" + 1);
        });

        refreshLayout.setOnRefreshListener(r -> loadPullDown(r));
        initRv();
    }

    private void showYearMonth(int year, int month) {
        tv_current_date.setText(year + "." + month);
    }

    private void initRv() {
        adapter = new CommonAdapter<ProductResult>(getActivity(), R.layout.item_script_kill, items) {

            @Override
            public void convert(ViewHolder holder, ProductResult item) {
                holder.setImageUrl(R.id.riv, item.getImage());
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_address, item.getAddress());
                holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getStartTime()) + "至" + TimeUtils.millis2String(item.getStopTime()));
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
                holder.getConvertView().setOnClickListener(v -> {
                    jump(item);
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
    }

    private void jump(ProductResult item) {
        Intent intent = new Intent(getActivity(), DescActivity.class);
        intent.putExtra("url", "https://h5.example/script-detail");
        intent.putExtra("result", item);
        intent.putExtra("productType", "SCRIPT_KILL");
        startActivity(intent);
    }

    private void loadPullDown(RefreshLayout r) {
        // The list is cleared and the adapter notified before the request, so the old day's rows
        // are gone while the new ones load.
        items.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    public final void getData() {
        // Sends selectDate as it stands now. The response is delivered to scriptListener.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationList(selectDate),
                new BaseSubscriber<>(scriptListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult<List<ProductResult>>> scriptListener = this::onScriptsResult;

    private void onScriptsResult(HttpResult baseResult) {
        // The EMPTY state is shown only when both the held list and the response are empty.
        // Otherwise the response is appended, which after a refresh's clear means it takes the
        // place of the old rows.
        ResultUtil.renderResult(getActivity(), refreshLayout, baseResult, () -> {
            if (items.isEmpty() && ((List) baseResult.getData()).isEmpty()) {
                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            } else {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                items.addAll((Collection<? extends ProductResult>) baseResult.getData());
                adapter.setData(items);
            }
        });
    }

    public void showErrorIfOffline() {
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }

    public void initAndLoad() {
        // Order matters: initView sets selectDate and flag and builds the adapter, and both
        // requests below depend on them.
        initView();
        showErrorIfOffline();
        getData();
        getSchemaData();
    }

    public SubscriberOnNextListener<HttpResult<List<String>>> scheduleListener = this::onScheduleResult;

    private void onScheduleResult(HttpResult baseResult) {
        ResultUtil.renderResult(getActivity(), baseResult, () -> {
            Map<String, Calendar> map = new HashMap<>();
            List<String> list = (List<String>) baseResult.getData();
            // Each entry must have at least three dash-separated parts, year, month and day, and
            // each part is turned into an int by AppStringUtils.toInt.
            for (String d : list) {
                String[] split = d.split("-");
                Calendar calendar = getSchemeCalendar(AppStringUtils.toInt(split[0]), AppStringUtils.toInt(split[1]),
                        AppStringUtils.toInt(split[2]));
                // Keyed by the calendar's string form, so a day listed twice yields one mark.
                map.put(calendar.toString(), calendar);
            }
            calendarView.setSchemeDate(map);
        });
    }

    //获取某个月有排期的日期列表
    public final void getSchemaData() {
        getSchemaData(selectDate);
    }

    //获取某天所在月份有排期的日期列表
    private void getSchemaData(String date) {
        // The date picks the month and flag goes along unchanged. The reply is delivered to
        // scheduleListener, which marks the calendar.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ExerciseApiService.class).getCombinationListByMon(date, flag),
                new BaseSubscriber<>(scheduleListener, getActivity()));
    }

    public final com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Giving the day scheme text makes hasScheme true, so the interceptor set in initView lets
        // that day be selected.
        calendar.setScheme("available");
        return calendar;
    }
}
