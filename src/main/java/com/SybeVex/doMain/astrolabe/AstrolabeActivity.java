/*
 * Collects a nickname, gender, birth place and birth time, sends them as one astrolabe request,
 * and then swaps the input form for a result panel. The picker callbacks store the chosen address,
 * city and date parts in fields. compute() reads those fields, the nickname and the checkbox to
 * build the request. The reply comes back through resultListener, and showResult() fills the chart
 * texts, avatar and list, keeping the reply in result so that an avatar tap can open its image
 * URL. initView() must run before any click, because it creates both pickers and the list adapter.
 */
package com.SybeVex.doMain.astrolabe;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CityPickerHelper;
import app.common.ImageUtils2;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.dress.ImageLoopActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AstrolabeParam;
import com.SybeVex.http.result.AstrolabeResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Unscramble;
import com.SybeVex.http.service.ExerciseApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 你的星盘
 */
public class AstrolabeActivity extends BaseActivity {

    /**
     * These view fields stay null until the layout's views are bound to them, and every method
     * below assumes they are set.
     */
    public TextView timeText;
    public TextView addressText;
    public CheckBox genderCheckBox;
    public ImageView dashIcon;
    public ImageView rightIcon;
    public TextView titleText;
    public NestedScrollView resultScroll;
    public LinearLayout paramLayout;
    public EditText nicknameInput;
    public RecyclerView recyclerView;
    public RoundedImageView avatar;
    public TextView ascendantText;
    public TextView descendantText;
    public TextView midHeavenText;
    public TextView nadi;


    public void init() {
        initView();
    }

    /**
     * Only the picker callbacks fill these, so they stay null until a place and a time have both
     * been picked.
     */
    public String city, address;
    public String year, month, day;
    public String hourMinute;
    public CommonAdapter<Unscramble> adapter;
    /**
     * Backing list for adapter; showResult() replaces this reference with the reply's list and
     * hands that list to the adapter.
     */
    public List<Unscramble> unscrambles = new ArrayList<>();
    public CityPickerHelper addressPicker;
    public TimePickerView timePicker;
    public AstrolabeResult result;
    /**
     * Forwards each HTTP reply delivered by BaseSubscriber to onResult(), and is kept in a field
     * so every compute() call reuses one listener.
     */
    public SubscriberOnNextListener<HttpResult<AstrolabeResult>> resultListener = result -> onResult(result);

    public final void initView() {
        // Dark status-bar text on a colorFe3 bar, with content fitted below the system bars.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.colorFe3);
        bar.init();

        titleText.setText("你的星盘");
        dashIcon.setVisibility(View.GONE);
        addressPicker = new CityPickerHelper(this);
        addressPicker.setSelectListener((address1, city, district, code) -> onAddressSelected(address1, city, district, code));
        // The first lambda receives the picked date; the second callback passed to setTimeSelectChangeListener() is left
        // empty on purpose, so scrolling the wheels changes nothing until a date is confirmed.
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> onTimeSelected(date, v));
        builder.setTimeSelectChangeListener(date -> {
        });
        // The flags pick the wheels in the order year, month, day, hour, minute, second, so the
        // last false hides seconds.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        builder.setItemVisibleCount(6);
        builder.setLineSpacingMultiplier(2f);
        builder.isAlphaGradient(true);
        timePicker = builder.build();

        // Each Unscramble row puts its icon URL into R.id.iv and its text into R.id.tv of
        // item_astrolabe.
        adapter = new CommonAdapter<Unscramble>(this, R.layout.item_astrolabe, unscrambles) {
            @Override
            public void convert(ViewHolder holder, Unscramble item) {
                holder.setImageUrl(R.id.iv, item.getIcon());
                holder.setText(R.id.tv, item.getContext());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The three names are joined with no separator, so "A", "B", "C" shows and sends "ABC"; city
     * is also kept alone for the request, and code is not stored.
     */
    private void onAddressSelected(String address1, String city, String district, int code) {
        addressText.setText(address1 + city + district);
        this.address = address1 + city + district;
        this.city = city;
    }

    /**
     * Splits the picked date into the strings compute() sends, adding 1 because Calendar months
     * start at 0. For example, 2001-03-09 07:05 gives "2001", "3", "9" and "7:5" with no zero
     * padding, while timeText shows "2001-03-09 07:05".
     */
    private void onTimeSelected(Date date, View v) {
        timeText.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR) + "";
        month = (calendar.get(Calendar.MONTH) + 1) + "";
        day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        hourMinute = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    /**
     * One handler for every bound view, chosen by view id.
     */
    public void onClick6(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back first returns from the result panel to the form; it closes the screen only
                // when the form is already showing.
                if (resultScroll.getVisibility() == View.VISIBLE) {
                    resultScroll.setVisibility(View.GONE);
                    paramLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_compute:
                compute();
                break;
            case R.id.tv_time:
                // Hides the keyboard so it does not cover the picker opened next.
                KeyboardUtils.hideSoftInput(this);
                timePicker.show();
                break;
            case R.id.tv_address:
                KeyboardUtils.hideSoftInput(this);
                addressPicker.getPickerView().show();
                break;
            // result is set only in showResult(), so this opens the image URL of the last reply
            // shown.
            case R.id.riv2:
                ImageLoopActivity_.intentBuilder(this).setImgUrls(result.getUrl()).start();
                break;
        }
    }

    public final void compute() {
        String nickname = nicknameInput.getText().toString();
        String addressStr = addressText.getText().toString();
        String timeStr = timeText.getText().toString();
        // The checks run in the order nickname, place, time, and the first failure shows a toast
        // and stops without a request. Place and time count as unchosen while their text still
        // contains the "请选择" prompt, which a confirmed pick overwrites.
        if (nickname.isEmpty()) {
            ToastUtils.showLong("请填写您的昵称");
            return;
        }
        if (addressStr.contains("请选择")) {
            ToastUtils.showLong("请选择您的出生省份及地级市");
            return;
        }
        if (timeStr.contains("请选择")) {
            ToastUtils.showLong("请选择您的出生年月日和时间");
            return;
        }

        // A checked box sends "1" and an unchecked one sends "0".
        String sex = genderCheckBox.isChecked() ? "1" : "0";
        // Argument order follows the AstrolabeParam constructor: day, address, month, hourMinute,
        // year, city, nickname, sex.
        AstrolabeParam param = new AstrolabeParam(day, address, month, hourMinute, year, city, nickname, sex);
        ExerciseApiService service = BaseServiceUtil.createService(ExerciseApiService.class);
        BaseModel.sendRequest(this, service.getAstrolabe(param), new BaseSubscriber(resultListener, this));
    }

    private void onResult(HttpResult<AstrolabeResult> result) {
        // Hands the reply to ResultUtil.renderResult with showResult() as the callback to run.
        ResultUtil.renderResult(this, result, () -> showResult(result));
    }

    private void showResult(HttpResult<AstrolabeResult> result) {
        // Hides the form and shows the panel before filling it from the reply's data.
        resultScroll.setVisibility(View.VISIBLE);
        paramLayout.setVisibility(View.GONE);

        this.result = result.getData();
        ImageUtils2.loadImageForActivity(this, this.result.getUrl(), avatar);
        ascendantText.setText(this.result.getAsce());
        descendantText.setText(this.result.getDesc());
        midHeavenText.setText(this.result.getMidh());
        nadi.setText(this.result.getNadi());
        // The field is replaced by the reply's list rather than filled, and setData passes that
        // same list to the adapter.
        unscrambles = this.result.getUnscramble();
        adapter.setData(unscrambles);
    }
}
