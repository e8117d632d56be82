/*
 * Shows a three-level province/city/county picker and reports the chosen names and city id to a
 * CityPickerCallback. The constructor uses a cached JSON file in the app's external documents
 * directory if one exists. Otherwise it requests the list from UserApiService, and on a "200"
 * reply asks for storage write permission, writes the data to that file and reads it back. Either
 * path feeds buildCityLists, which fills parallel lists indexed by province, city and county, and
 * then showPicker displays them.
 */
package app.common;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.AreaBean;
import com.SybeVex.bean.CityEntity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;

public class CityPickerHelper {
    public Activity activity;
    public OptionsPickerView pickerView;
    /**
     * areaList, cityList and countyList are parallel: index i in each refers to the same province,
     * and cityList.get(i).get(j) names the same city as areaList.get(i).getChildren().get(j).
     */
    public ArrayList<AreaBean> areaList = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> countyList = new ArrayList<>();
    /**
     * Flat list of every city name paired with its id, collected while the lists are built.
     */
    public List<CityEntity> cityEntities = new ArrayList<>();
    public CityPickerCallback selectListener;
    public String cityFilePath;

    public SubscriberOnNextListener<HttpResult> cityListListener = result -> onCityListResult(result);

    public CityPickerHelper(Activity act) {
        activity = act;
        cityFilePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/city";
        // With the file present, the picker opens synchronously from the constructor; otherwise it
        // opens later, only after the request succeeds and permission is granted.
        if (!FileUtils.isFileExists(cityFilePath)) {
            loadCityData();
        } else {
            buildCityLists(FileIOUtils.readFile2String(cityFilePath));
            showPicker();
        }
    }

    /**
     * Picker indices map straight into the parallel lists; for example, (1, 2, 0) reads province
     * 1, its city 2 and that city's first county. selectListener must be set before the user
     * confirms.
     */
    private void onCityPicked(int province, int city, int county, View v) {
        String provinceName = areaList.get(province).getPickerViewText();
        String cityName = cityList.get(province).get(city);
        String countyName = countyList.get(province).get(city).get(county);
        int cityId = areaList.get(province).getChildren().get(city).getCityId();
        selectListener.onSelected(provinceName, cityName, countyName, cityId);
    }

    private void onCityListResult(HttpResult result) {
        // Codes other than "200" do nothing, so no picker appears.
        if (result.getCode().equals("200")) {
            PermissionHelper.requestPermissions(activity,
                    granted -> saveCityData(result, granted),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    private void saveCityData(HttpResult result, boolean granted) {
        if (granted) {
            // The third argument true appends the stringified data to the file. The whole file is
            // then re-read, so the lists come from the stored text. A denied permission skips both
            // writing and showing.
            FileIOUtils.writeFileFromString(cityFilePath, result.getData() + "", true);
            buildCityLists(FileIOUtils.readFile2String(cityFilePath));
            showPicker();
        }
    }

    public void loadCityData() {
        Observable<HttpResult> obs = BaseServiceUtil.createService(UserApiService.class).getCityList();
        BaseSubscriber subscriber = new BaseSubscriber(cityListListener, activity);
        BaseModel.sendRequest((BaseActivity) activity, obs, subscriber);
    }

    public OptionsPickerView getPickerView() {
        return pickerView;
    }

    /**
     * areaList is replaced, but cityList, countyList and cityEntities are only appended to, so
     * each call adds to whatever earlier calls left.
     */
    public final void buildCityLists(String json) {
        areaList = parseCityJson(json);
        for (int i = 0; i < areaList.size(); i++) {
            ArrayList<String> citys = new ArrayList<>();
            ArrayList<ArrayList<String>> counties = new ArrayList<>();
            for (int j = 0; j < areaList.get(i).getChildren().size(); j++) {
                String name = areaList.get(i).getChildren().get(j).getCityName();
                citys.add(name);
                cityEntities.add(new CityEntity(name, areaList.get(i).getChildren().get(j).getCityId()));
                ArrayList<String> countyItems = new ArrayList<>();
                if (areaList.get(i).getChildren().get(j).getChildren() == null ||
                        areaList.get(i).getChildren().get(j).getChildren().size() == 0) {
                    // A city with null or no children still gets one empty county entry, so every
                    // city has a third-column list.
                    countyItems.add("");
                } else {
                    for (int k = 0; k < areaList.get(i).getChildren().get(j).getChildren().size(); k++) {
                        countyItems.add(areaList.get(i).getChildren().get(j).getChildren().get(k).getCityName());
                    }
                }
                counties.add(countyItems);
            }
            cityList.add(citys);
            countyList.add(counties);
        }
    }

    public void showPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity,
                (p, c, co, v) -> onCityPicked(p, c, co, v));
        builder.setTitleText("\u57ce\u5e02\u9009\u62e9");  // 城市选择
        builder.setCancelText("\u53d6\u6d88");  // 取消
        builder.setSubmitText("\u786e\u5b9a");  // 确定
        builder.setCancelColor(-0x1000000);
        builder.setSubmitColor(-0x1000000);
        builder.setContentTextSize(20);
        // Each call builds a fresh picker and replaces pickerView.
        pickerView = builder.build();
        pickerView.setPicker(areaList, cityList, countyList);
        pickerView.show();
    }

    public ArrayList<AreaBean> parseCityJson(String json) {
        ArrayList<AreaBean> result = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < arr.length(); i++) {
                // A non-object element makes optJSONObject return null and throws; the catch stops
                // parsing and returns the provinces read so far, which is empty for malformed
                // JSON.
                result.add(gson.fromJson(arr.optJSONObject(i).toString(), AreaBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setSelectListener(CityPickerCallback cb) {
        selectListener = cb;
    }

    public interface CityPickerCallback {
        void onSelected(String province, String city, String county, int cityId);
    }
}
