/*
 * Shows a list of stores to pick from, filtered by city, search keyword and the skuIds extra, and
 * returns the tapped store to the caller with result code 2000. After views are bound, init sets
 * up the views and sends two requests to the same getStoreList endpoint: one without keyword, city
 * or skuIds whose map keys fill the city index, and one with the current filters whose lists fill
 * the store list. The fields page, keyword, city and stores are shared by the search box, the city
 * overlay and load-more, and each of these resets or updates them before calling loadStores again.
 * A city index overlay swaps places with the refresh layout, tracked by cityShowing.
 */
package com.SybeVex.doMain.food;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.CityEntity;
import com.SybeVex.custom.CityAdapter;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.http.service.StoreApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.yokeyword.indexablerv.IndexableLayout;

public class SalesRoomActivity extends BaseActivity {

    /**
     * View fields stay null until SalesRoomActivity_.onViewChanged binds them by id, which happens
     * before init is called.
     */
    public TextView titleView;
    public ImageView dashImage;
    public TextView cityView;
    public TextView locationStoreView;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView stateView;
    public RecyclerView recyclerView;
    public IndexableLayout cityIndexLayout;

    /**
     * Both are filled from the "store" and "skuIds" intent extras; either may be null when the
     * caller left it out.
     */
    public StoreResult selectedStore;
    public String skuIds;

    /**
     * Starts at 1, goes back to 1 on a new search or city, and goes up by one on each load-more.
     */
    public int page = 1;
    /**
     * keyword and city start empty, so the first loadStores sends empty filters unless
     * selectedStore supplied a city.
     */
    public String keyword = "";
    public String latitude, longitude;
    public String city = "";
    /**
     * True while the city index is shown instead of the store list; the tv_city click toggles on
     * it.
     */
    public boolean cityShowing;

    public List<StoreResult> stores = new ArrayList<>();
    public CommonAdapter<StoreResult> storeAdapter;
    public List<CityEntity> cities = new ArrayList<>();
    public CityAdapter cityAdapter;

    /**
     * Both listeners take replies from the same endpoint but hand them to different builders, so
     * the two requests can finish in either order.
     */
    public SubscriberOnNextListener<HttpResult<HashMap<String, List<StoreResult>>>> citiesListener
            = result -> onCitiesLoaded(result);
    public SubscriberOnNextListener<HttpResult<HashMap<String,List<StoreResult>>>>
            storesListener = result -> onStoresLoaded(result);

    /**
     * initView must come first because the reply callbacks write into storeAdapter and
     * cityAdapter, which it creates.
     */
    public void init() {
        initView();
        checkNetwork();
        loadCities();
        loadStores();
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.colorFe3);
        immersionBar.init();

        titleView.setText("选择门店");
        dashImage.setVisibility(View.GONE);
        //location
        latitude = SPUtils.getInstance().getString("latitude");
        longitude = SPUtils.getInstance().getString("longitude");
        //city
        initCityList();
        // A store passed in sets the starting city, so the first store request is limited to that
        // city, e.g. a store tagged "A" leads to getStoreList(..., "A", ...).
        if (null != selectedStore) {
            city = selectedStore.getCity();
            locationStoreView.setText(selectedStore.getShopName() + "\n"
                                       + selectedStore.getShopAdress());
        }
        cityView.setText(city);
        //storeList
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));
        storeAdapter = new CommonAdapter<StoreResult>(this,
                R.layout.item_sales_room, stores) {
            @Override
            public void convert(ViewHolder h, StoreResult result) {
                // The row title puts the address first and then the shop name, with no separator.
                h.setText(R.id.tv_store_name, result.getShopAdress()
                        + result.getShopName());
                h.setText(R.id.tv_valid_time, "营业时间" + result.getDayTime());
                h.setText(R.id.tv_distance, "距您" + result.getDistance());
                // Only "0" and "1" set a status; "0" uses the shape_ef_10px background with
                // color70 text, and "1" uses shape_stroke92 with color92.
                if (result.getIsOpen().equals("0")) {
                    h.setBackgroundRes(R.id.ll_container, R.drawable.shape_ef_10px);
                    h.setText(R.id.tv_status, "已打烊");
                    h.setTextColorRes(R.id.tv_status, R.color.color70);
                } else if (result.getIsOpen().equals("1")) {
                    h.setBackgroundRes(R.id.ll_container, R.drawable.shape_stroke92);
                    h.setText(R.id.tv_status, "营业中");
                    h.setTextColorRes(R.id.tv_status, R.color.color92);
                }
                h.getConvertView().setOnClickListener(v -> openStore(result, v));
            }

            private void openStore(StoreResult result, View view) {
                // The store goes back under the "store" key, which is the same key
                // restoreIntentExtras reads, so the caller can pass it straight back on the next
                // launch.
                SalesRoomActivity.this.setResult(2000, new Intent().putExtra("store", result));
                SalesRoomActivity.this.finish();
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(storeAdapter);
    }

    public void initCityList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cityIndexLayout.setLayoutManager(layoutManager);
        cityAdapter = new CityAdapter(this);
        cityIndexLayout.setAdapter(cityAdapter);
        // A tap on a city entry goes to onCityClick, which reloads the stores for that city.
        cityAdapter.setOnItemContentClickListener((view, originalPosition, currentPosition, entity)
                -> onCityClick(view, originalPosition, currentPosition, entity));
    }

    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    /**
     * Keyword, city and skuIds are sent empty so the reply covers every city; buildCities reads
     * only its map keys.
     */
    public void loadCities() {
        StoreApiService service = BaseServiceUtil.createService(StoreApiService.class);
        BaseModel.sendRequest(this,
                service.getStoreList("", latitude, longitude, "", "", "", ""),
                new BaseSubscriber<>(citiesListener, this));
    }

    public void loadStores() {
        StoreApiService service = BaseServiceUtil.createService(StoreApiService.class);
        // The current keyword, city and skuIds are sent with the saved coordinates.
        BaseModel.sendRequest(this,
                service.getStoreList("", latitude, longitude, keyword, city, "", skuIds),
                new BaseSubscriber<>(storesListener, this));
    }

    private void onRefresh(RefreshLayout layout) {
        page++;
        loadStores();
    }

    private void onCitiesLoaded(HttpResult<HashMap<String, List<StoreResult>>> result) {
        // The builder runs as a callback through ResultUtil.renderResult, together with
        // refreshLayout.
        ResultUtil.renderResult(this, refreshLayout, result,
                () -> buildCities(result));
    }

    private void onStoresLoaded(HttpResult<HashMap<String, List<StoreResult>>> result) {
        ResultUtil.renderResult(this, refreshLayout, result,
                () -> buildStores(result));
    }

    /**
     * The click listeners for ll_container, ll_back and tv_city are attached in
     * SalesRoomActivity_, and all of them land here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_container:
                hideCityList();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_city:
                if (cityShowing) {
                    hideCityList();
                } else {
                    showCityList();
                }
                break;
        }
    }

    /**
     * Focusing the search box hides the city overlay so the results behind it become visible.
     */
    public void onSearchFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            hideCityList();
        }
    }

    /**
     * Other IME actions are ignored. A search resets page and clears stores before reloading with
     * the typed keyword, while city is kept.
     */
    public void onEditorAction2(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            page = 1;
            keyword = view.getText().toString();
            stores.clear();
            loadStores();
        }
    }

    /**
     * showCityList and hideCityList always set the flag and both visibilities together, so exactly
     * one of the two layouts is visible.
     */
    public void showCityList() {
        cityShowing = true;
        refreshLayout.setVisibility(View.GONE);
        cityIndexLayout.setVisibility(View.VISIBLE);
    }

    public void hideCityList() {
        cityShowing = false;
        refreshLayout.setVisibility(View.VISIBLE);
        cityIndexLayout.setVisibility(View.GONE);
    }

    /**
     * The keyword is kept, so a tap on city "B" while "x" is in the search box reloads with
     * keyword "x" and city "B".
     */
    private void onCityClick(View view, int oldPosition, int newPosition, CityEntity cityEntity) {
        cityView.setText(cityEntity.getName());
        hideCityList();
        page = 1;
        city = cityEntity.getName();
        stores.clear();
        loadStores();
    }

    /**
     * Keys are appended without clearing cities, and each one gets a 0 as its second argument.
     * init calls loadCities once, so each key is added once.
     */
    private void buildCities(HttpResult<HashMap<String, List<StoreResult>>> result) {
        Set<String> citySet = result.getData().keySet();
        for (String city : citySet) {
            cities.add(new CityEntity(city, 0));
        }
        cityAdapter.setDatas(cities);
    }

    /**
     * The reply holds every store of the query (the request takes no page), so it replaces the
     * stores shown, load-more included. Each store is tagged with its map key so a store returned
     * to the caller carries its city.
     */
    private void buildStores(HttpResult<HashMap<String,List<StoreResult>>> result) {
        HashMap<String, List<StoreResult>> hashMap = result.getData();
        stores.clear();
        Set<String> citySet = hashMap.keySet();
        for (String city : citySet) {
            List<StoreResult> cityStores = hashMap.get(city);
            // The same StoreResult objects are added and then tagged, so the city set in the loop
            // is visible through stores.
            stores.addAll(cityStores);
            for (StoreResult store : cityStores) {
                store.setCity(city);
            }
        }
        // An empty reply switches to the EMPTY state and leaves the adapter's previous data in
        // place.
        if (stores.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            storeAdapter.setData(stores);
        }
    }
}
