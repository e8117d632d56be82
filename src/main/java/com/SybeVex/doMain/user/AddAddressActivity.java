/*
 * Lets the user add a new delivery address or edit an existing one, depending on whether
 * addressParam was supplied. initView fills the form and sets the title text, and saveAddress
 * later compares that title to choose the addressSave or addressEdit request. Fields are validated
 * in a fixed order, and the first failure shows a toast and stops the save. Save and delete
 * responses go through ResultUtil.renderResult with success actions that toast and finish. A touch
 * outside the focused EditText hides the soft keyboard.
 */
package com.SybeVex.doMain.user;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.param.SetDefaultParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;

import app.common.AppStringUtils;
import app.common.CityPickerHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AddAddressActivity extends BaseActivity {
    /**
     * Null for a new address; when set, initView switches to edit mode and delete uses its receive
     * id.
     */
    public AddAddressParam addressParam;
    public CityPickerHelper cityPicker;
    /**
     * "0" is sent as the receive id for a new address; edit mode replaces it with the stored id.
     */
    public String receiveId = "0";
    /**
     * Sent with the save request as "1" or "0"; it starts as "1" and changes only through the
     * checkbox listeners or the stored value in edit mode.
     */
    public String ifDefault = "1";
    public TextView titleView;
    public ImageView dashImage;
    public TextView deleteView;
    public EditText nameInput;
    public EditText phoneInput;
    public LabelsView labelsView;
    public EditText addressInput;
    public TextView cityView;
    public CheckBox defaultCheckBox;

    public SubscriberOnNextListener<HttpResult> saveListener = result -> onSaveResult(result);
    public SubscriberOnNextListener<HttpResult> deleteListener = result -> onDeleteResult(result);

    private void showSelectedRegion(String province, String city, String region, int which) {
        // Joins the three names with hyphens, e.g. "A", "B", "C" gives "A-B-C"; which is ignored.
        cityView.setText(String.format("%s-%s-%s", province, city, region));
    }

    private void onDefaultCheckedEdit(CompoundButton buttonView, boolean isChecked) {
        ifDefault = isChecked ? "1" : "0";
    }

    private void onDefaultCheckedAdd(CompoundButton buttonView, boolean isChecked) {
        ifDefault = isChecked ? "1" : "0";
    }

    private void onSaveResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onSaveSuccess());
    }

    private void onDeleteResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onDeleteSuccess());
    }

    private void onSaveSuccess() {
        ToastUtils.showLong("保存成功");
        finish();
    }

    private void onDeleteSuccess() {
        ToastUtils.showLong("删除成功");
        finish();
    }

    public void deleteAddress(String id) {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).delAddress(new SetDefaultParam(id)), new BaseSubscriber(deleteListener, this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前获得焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch outside the focused EditText hides the keyboard; the event still goes on to
            // super either way, so the touched view handles it normally.
            if (isOutsideEditText(v, ev))
                KeyboardUtils.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_city:
                // The picker is built on the first tap and its selection listener is set once;
                // later taps reuse it and call show on its picker view.
                if (cityPicker == null) {
                    cityPicker = new CityPickerHelper(this);
                    cityPicker.setSelectListener((province, city, area, which) -> showSelectedRegion(province, city, area, which));
                } else {
                    cityPicker.getPickerView().show();
                }
                break;
            case R.id.tv_save:
                saveAddress();
                break;
            case R.id.tv_right:
                deleteAddress(addressParam.getReceiveId());
                break;
            default:
        }
    }

    /**
     * Returns true only for an EditText touched outside its on-screen bounds, and false for any
     * other view or null. The bounds are exclusive: with left 100, top 200, width 300 and height
     * 50, a touch at (250, 220) is inside, while (400, 220) on the right edge counts as outside.
     */
    public final boolean isOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    public void init() {
        initView();
    }

    public void initView() {
        dashImage.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        list.add("家");
        list.add("公司");
        list.add("学校");
        labelsView.setLabels(list);
        if (addressParam != null) {
            titleView.setText("编辑收货地址");
            deleteView.setText("删除");
            deleteView.setVisibility(View.VISIBLE);
            // Preselects the label whose text equals the stored one; if none matches, nothing is
            // selected and saveAddress will ask for a label.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(addressParam.getLabel())) {
                    labelsView.setSelects(i);
                }
            }
            nameInput.setText(addressParam.getReceiveName());
            phoneInput.setText(addressParam.getReceivePhone());
            receiveId = addressParam.getReceiveId();
            ifDefault = addressParam.getIfDefault();
            cityView.setText(addressParam.getReceiveAdress());
            addressInput.setText(addressParam.getAddress());
            // Any stored value other than "0" is shown checked and disabled, so an address already
            // marked default cannot be cleared here and ifDefault stays as loaded.
            if (ifDefault.equals("0")) {
                defaultCheckBox.setChecked(false);
                defaultCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultCheckedEdit(buttonView, isChecked));
            } else {
                defaultCheckBox.setChecked(true);
                defaultCheckBox.setEnabled(false);
            }
        } else {
            titleView.setText("添加收货地址");
            // In add mode this listener is the only thing that changes ifDefault from its initial
            // "1".
            defaultCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultCheckedAdd(buttonView, isChecked));
        }
    }

    public void saveAddress() {
        String name = nameInput.getText().toString();
        String tel = phoneInput.getText().toString();
        // A label must be selected; the first selected entry is used.
        List<Object> selectedLabels = labelsView.getSelectLabelDatas();
        if (selectedLabels.isEmpty()) {
            ToastUtils.showLong("请选择标签");
            return;
        }
        String label = selectedLabels.get(0).toString();
        String addrDetail = addressInput.getText().toString();
        String address = cityView.getText().toString();
        // Checks run in order: name present, name free of invalid chars, mobile number format, a
        // city chosen, detail present.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请填写姓名");
        } else {
            if (AppStringUtils.hasInvalidChars(name)) {
                ToastUtils.showLong("请填写正确的姓名");
            } else if (!RegexUtils.isMobileSimple(tel)) {
                ToastUtils.showLong("请填写正确的手机号码");
            } else {
                // The city counts as unset while the view still shows exactly this text.
                if (address.equals("选择所在省份、城市、区县"))
                    ToastUtils.showLong("请填写城市地址");
                else {
                    if (TextUtils.isEmpty(addrDetail)) {
                        ToastUtils.showLong("请填写详细地址");
                    } else {
                        AddAddressParam param = new AddAddressParam(addrDetail, address, receiveId, ifDefault, tel, label, name);
                        Observable observable = null;
                        // The endpoint follows the title that initView set: the add title selects
                        // addressSave and the edit title selects addressEdit.
                        if (titleView.getText().equals("添加收货地址")) {
                            observable = BaseServiceUtil.createService(UserApiService.class).addressSave(param);
                        } else if (titleView.getText().equals("编辑收货地址")) {
                            observable = BaseServiceUtil.createService(UserApiService.class).addressEdit(param);
                        }
                        BaseModel.sendRequest(this, observable, new BaseSubscriber(saveListener, this));
                    }
                }
            }
        }

    }
}
