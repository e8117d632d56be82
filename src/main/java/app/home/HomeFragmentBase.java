/*
 * Drives the home screen: a menu list of shop categories with slide animations, the current store,
 * the user's name, and update and notice prompts. initViews sets up the list, the animators and
 * the store button, then starts the version and unread-notice requests. onStart loads the user
 * and, 100 ms later, the saved store. When no usable saved store exists, the device location (or a
 * fixed position without permission) selects the first store from a store-list request; that store
 * is persisted and triggers the category request. Category results replace the adapter data and
 * reset the animators, which onClick31 starts and reverses on alternate container taps.
 */
package app.home;

import com.yanzhenjie.permission.AndPermission;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.adventure.AdventureActivity_;
import com.SybeVex.doMain.attack.KnightActivity_;
import com.SybeVex.doMain.dress.DressListActivity_;
import com.SybeVex.doMain.exercise.CarnivalActivity_;
import com.SybeVex.doMain.food.FoodActivity_;
import com.SybeVex.doMain.food.SalesRoomActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.user.UserActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.NoticeParam;
import com.SybeVex.http.param.VersionParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.MessageResult;
import com.SybeVex.http.result.ShopClassResult;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.result.VersionResult;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.service.StoreApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.github.xwc.view.ButtonShapeView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.xuexiang.xui.widget.button.ButtonView;

import app.lifecycle.LifecycleFragment;
import app.holder.StringHolder;
import app.common.GsonUtils;
import app.common.PermissionHelper;
import app.common.DialogUtils;
import app.common.AppStringUtils;
import app.common.AppUpdateHelper;
import app.common.UserSession;
import app.common.ClickUtils2;
import app.common.ViewAnimators;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class HomeFragmentBase extends LifecycleFragment {
    /**
     * Filled by the adapter's convert, one animator per bound item. The animators start with
     * staggered delays and are cleared when new categories arrive.
     */
    public List<ObjectAnimator> objectAnimators = new ArrayList<>();
    /**
     * true means the next container tap starts the animations; false means it reverses them.
     */
    public boolean play = true;
    /**
     * Replaced by each category response and handed to the adapter.
     */
    public List<ShopClassResult> datas = new ArrayList<>();

    public RecyclerView rv_goods_menu;

    public ImageView iv_user;

    public ButtonShapeView bsv_store;

    public TextView tv_store_name;

    public TextView tv_name;

    public TextView tv_version;

    /**
     * Slide animators for the recycler and the user icon. They are created in initAnimator and
     * must be non-null before start, pause or reset is called.
     */
    public ObjectAnimator rvAnimator, bsvStoreAnimator;
    public CommonAdapter<ShopClassResult> adapter;

    /**
     * Comma-joined category ids built while binding one menu item; an empty value means the
     * categories still need loading.
     */
    public String classIds = "";

    /**
     * The two location permissions checked before locating or opening the store picker.
     */
    public String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    public UserInfoResult userInfo;

    public void initViews() {
        initRecyclerView();
        initAnimator();
        initStoreSelectClickListener();
        requestLastVersion();
        requestNotice();
    }

    public void initAnimator() {
        // The second animator targets iv_user, not bsv_store; the offsets -100 and 150 are passed
        // to ViewAnimators as given.
        rvAnimator = ViewAnimators.slideHorizontalBy(rv_goods_menu, -100);
        bsvStoreAnimator = ViewAnimators.slideHorizontalBy(iv_user, 150);
    }

    /**
     * Dispatches the four clicks bound in HomeFragment. The fast-buy, user and name clicks open
     * the login screen when no session exists.
     */
    public void onClick31(View v) {
        switch (v.getId()) {
            case R.id.tv_fast_buy:
                if (UserSession.isLoggedIn()) {
                    BalanceActivity_.intentBuilder(HomeFragmentBase.this).start();
                } else {
                    LoginSmsActivity_.intent(HomeFragmentBase.this).start();
                }
                break;
            case R.id.iv_user:
            case R.id.tv_name:
                if (UserSession.isLoggedIn()) {
                    UserActivity_.intent(HomeFragmentBase.this).start();
                } else {
                    LoginSmsActivity_.intent(HomeFragmentBase.this).start();
                }
                break;
            case R.id.rl_container:
                // isFastClick filters rapid repeat taps, so one double tap cannot start the
                // animations and immediately reverse them.
                if (!ClickUtils2.isFastClick()) {
                    toggleAnimations();
                }
                break;
        }
    }

    public void toggleAnimations() {
        if (play) {
            startAnimations();
        } else {
            pauseAnimations();
        }
    }

    public void startAnimations() {
        for (int i = 0; i < objectAnimators.size(); i++) {
            // The delay for item i is 500 × (i + 2) ms, so item 0 starts at 1000 ms, item 1 at
            // 1500 ms and item 2 at 2000 ms.
            ThreadUtils.runOnUiThreadDelayed(objectAnimators.get(i)::start, 500 * (i + 2));
        }
        rvAnimator.start();
        bsvStoreAnimator.start();
        play = false;
    }

    public void pauseAnimations() {
        // A null token removes every pending callback on the shared main handler, which cancels
        // any staggered starts that have not fired yet.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        for (int i = 0; i < objectAnimators.size(); i++) {
            objectAnimators.get(i).pause();
            // Pausing and then seeking to 0 returns each item to its start position instead of
            // leaving it mid-slide.
            objectAnimators.get(i).setCurrentPlayTime(0);
        }
        // reverse animates the two slides back to their start, whereas resetAnimations jumps there
        // without animating.
        rvAnimator.reverse();
        bsvStoreAnimator.reverse();
        play = true;
    }

    public void resetAnimations() {
        // Same clearing as pauseAnimations but with no reverse; it is used when the menu data
        // changes.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        for (int i = 0; i < objectAnimators.size(); i++) {
            objectAnimators.get(i).pause();
            objectAnimators.get(i).setCurrentPlayTime(0);
        }
        rvAnimator.setCurrentPlayTime(0);
        bsvStoreAnimator.setCurrentPlayTime(0);
        play = true;
    }

    public final void requestLastVersion() {
        // The installed version name is sent to the server and is also compared with the server's
        // answer in versionListener.
        String version = AppUtils.getAppVersionName();
        VersionParam param = new VersionParam(version, "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(SettingApiService.class).getLastVersion(param), new BaseSubscriber(versionListener, getActivity()));
    }

    /**
     * The versions are compared part by part as numbers, so "1.10.0" sorts above "1.9.0".
     */
    public SubscriberOnNextListener<HttpResult<VersionResult>> versionListener = httpResult -> {
        // The update prompt is shown only when the server version is strictly higher.
        String maxVersion = httpResult.getData().getAndroidAppVersion();
        String currVersion = AppUtils.getAppVersionName();
        if (compareVersions(maxVersion, currVersion) > 0) {
            AppUpdateHelper.checkAndShowUpdate(httpResult.getData());
        }
    };

    /**
     * Strips non-digits from each dot-separated part and treats missing or empty parts as 0, so
     * "1.2" equals "1.2.0" and "2b" counts as 2. Returns 1, -1 or 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            long pv = p.isEmpty() ? 0 : Long.parseLong(p);
            long qv = q.isEmpty() ? 0 : Long.parseLong(q);
            if (pv != qv) {
                return pv > qv ? 1 : -1;
            }
        }
        return 0;
    }

    private Utils.OnAppStatusChangedListener appStatusListener;

    @Override
    public void onDestroyView() {
        // Unregisters before super, so foreground events no longer trigger version requests once
        // the view is gone.
        if (appStatusListener != null) {
            AppUtils.unregisterAppStatusChangedListener(appStatusListener);
            appStatusListener = null;
        }
        super.onDestroyView();
    }

    public final void initRecyclerView() {
        // The version label gets a fixed string, not the installed version name.
        tv_version.setText("1.58.8");
        // This listener is registered each time the recycler is set up; the previous one is
        // unregistered here and the current one when the view is destroyed.
        if (appStatusListener != null) {
            AppUtils.unregisterAppStatusChangedListener(appStatusListener);
        }
        appStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Each return to the foreground repeats the version check.
                resumeFromForeground(HomeFragmentBase.this);
            }

            @Override
            public void onBackground(Activity activity) {

            }
        };
        AppUtils.registerAppStatusChangedListener(appStatusListener);

        adapter = new CommonAdapter<ShopClassResult>(getActivity(), R.layout.item_menu_home, datas) {
            @Override
            public void convert(ViewHolder holder, ShopClassResult result) {
                ButtonView bv = holder.getView(R.id.bv);
                // An animator is added on every bind, so the list grows with rebinds until
                // onShopClassesResult clears it.
                objectAnimators.add(ViewAnimators.slideHorizontal(bv));
                // Ids not listed here get no icon, label, colour or click handler from this
                // method.
                switch (result.getClassifyId()) {
                    case 780:
                        holder.setImageResource(R.id.iv, R.mipmap.hd);
                        holder.setText(R.id.tv_name, "嘉年华");
                        bv.setSolidColor(ColorUtils.getColor(R.color.colorAf));
                        holder.setOnClickListener(R.id.ll, this::openCarnival);
                        break;
                    case 781:
                        holder.setImageResource(R.id.iv, R.mipmap.ys);
                        holder.setText(R.id.tv_name, "美食家");
                        bv.setSolidColor(ColorUtils.getColor(R.color.colorB0));
                        // Reset before joining, so each bind of this item rebuilds the id list
                        // from scratch.
                        classIds = "";
                        // 拼接二、三级分类 id，以逗号分隔
                        for (ShopClassResult l3 : result.getChilds()) {
                            // For example, children 5 (with its own child 6) and 7 give "5,6,7,",
                            // and the trim below leaves "5,6,7".
                            classIds += l3.getClassifyId() + ",";
                            for (ShopClassResult l4 : l3.getChilds()) {
                                classIds += l4.getClassifyId() + ",";
                            }
                        }
                        // The guard stops an item with no children from calling substring on an
                        // empty string.
                        if (!classIds.isEmpty()) {
                            classIds = classIds.substring(0, classIds.length() - 1);
                        }
                        holder.setOnClickListener(R.id.ll, this::openFood);
                        break;
                    case 797:
                        holder.setImageResource(R.id.iv, R.mipmap.jbs);
                        holder.setText(R.id.tv_name, "冒险家");
                        bv.setSolidColor(ColorUtils.getColor(R.color.colorC9));
                        holder.setOnClickListener(R.id.ll, this::openAdventure);
                        break;
                    case 794:
                        holder.setImageResource(R.id.iv, R.mipmap.fs);
                        holder.setText(R.id.tv_name, "公主");
                        bv.setSolidColor(ColorUtils.getColor(R.color.colorD8));
                        holder.setOnClickListener(R.id.ll, this::openDressList);
                        break;
                    case 768:
                        holder.setImageResource(R.id.iv, R.mipmap.yj);
                        holder.setText(R.id.tv_name, "骑士");
                        bv.setSolidColor(ColorUtils.getColor(R.color.colorD8e));
                        holder.setOnClickListener(R.id.ll, this::openKnights);
                        break;
                }

            }

            private void openKnights(View view) {
                KnightActivity_.intent(getActivity()).start();
            }

            private void openDressList(View view) {
                DressListActivity_.intentBuilder(getActivity()).start();
            }

            private void openFood(View view) {
                // With no ids yet, the click triggers a category reload instead of opening the
                // food screen.
                if (TextUtils.isEmpty(classIds)) {
                    loadShopClassify();
                } else {
                    // The food screen receives the current store and the joined ids.
                    FoodActivity_.intentBuilder(getActivity()).store(currentStore).classifyIds(classIds).start();
                }
            }

            private void openAdventure(View view) {
                AdventureActivity_.intentBuilder(getActivity()).start();
            }

            private void openCarnival(View view) {
                CarnivalActivity_.intentBuilder(getActivity()).start();
            }
        };
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_goods_menu.setLayoutManager(layoutManager);
        rv_goods_menu.setItemAnimator(new DefaultItemAnimator());
        rv_goods_menu.setAdapter(adapter);
    }

    public void initStoreSelectClickListener() {
        // Tapping the store button goes through onStoreSelectClick, which checks location
        // permission first.
        bsv_store.setOnShapeClickListener(this::onStoreSelectClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen refreshes the user name.
        if (UserSession.isLoggedIn()) {
            loadUserInfo();
        } else {
            // When logged out, an empty StringHolder is posted in place of the head image that
            // showUserInfo posts.
            EventBus.getDefault().post(new StringHolder(""));
            tv_name.setText("未登录");
        }
        Handler handler = new Handler();
        // The saved store is loaded 100 ms later on this thread's looper.
        handler.postDelayed(this::loadCachedStore, 100);
    }

    private void loadCachedStore() {
        String shopString = SPUtils.getInstance().getString("shop");
        try {
            // A missing or malformed saved store is ignored, and currentStore keeps its previous
            // value.
            currentStore = GsonUtils.parseObject(shopString, StoreResult.class);
            AppStringUtils.autoScaleText(tv_store_name, currentStore.getShopName());
        } catch (Exception ignored) {
        }
        // An empty store label, or a saved store whose name contains the given text, triggers a
        // fresh location lookup. Otherwise categories are requested only if no ids were joined
        // yet.
        if (TextUtils.isEmpty(tv_store_name.getText()) || currentStore.getShopName().contains("国贸店")) {
            locateCurrentPosition();
        } else {
            if (TextUtils.isEmpty(classIds)) {
                loadShopClassify();
            }
        }
    }

    private void onStoreSelectClick(View v) {
        // Without both location permissions, they are requested first, and onCallback decides what
        // follows.
        if (!AndPermission.hasPermissions(this, permissions)) {
            PermissionHelper.requestPermissions(getActivity(), this::onCallback, permissions);
        } else {
            // The store picker receives the current store and reports back under request code
            // 2000.
            SalesRoomActivity_.intentBuilder(HomeFragmentBase.this).withStore(currentStore).startForResult(2000);
        }
    }

    /**
     * Static so the app status listener can call it with the fragment; all it does is repeat the
     * version request.
     */
    public static void resumeFromForeground(HomeFragmentBase activity) {
        activity.requestLastVersion();
    }

    private void onCallback(boolean isGranted) {
        if (isGranted) {
            // Marks the picker to open once the located store list has been saved in
            // saveStoreAndRefresh.
            pendingStoreSelect = true;
            locateCurrentPosition();
        } else {
            // When permission is denied, the picker opens directly with the current store.
            SalesRoomActivity_.intentBuilder(HomeFragmentBase.this).withStore(currentStore).startForResult(2000);
        }
    }

    public boolean pendingStoreSelect;

    public void locateCurrentPosition() {
        // With permission, one fresh fix is requested at admin-area level, with callbacks on the
        // main looper. Without permission, the fixed coordinates below are saved and used instead.
        if (AndPermission.hasPermissions(this, permissions)) {
            //创建定位请求对象
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);//定位级别设置
            //获取定位服务管理者
            TencentLocationManager manager = TencentLocationManager.getInstance(getActivity());
            manager.requestSingleFreshLocation(request, new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                    //定位回调
                    if (error != TencentLocation.ERROR_OK) {
                        // a failed fix looks from the fixed Beijing position, as without permission
                        loadStoreList("39.985153", "116.404651", "北京市");
                        return;
                    }
                    // The fix is saved as strings under latitude, longitude and city before the
                    // store list is requested.
                    SPUtils.getInstance().put("latitude", tencentLocation.getLatitude() + "");//纬度
                    SPUtils.getInstance().put("longitude", tencentLocation.getLongitude() + "");//经度
                    SPUtils.getInstance().put("city", tencentLocation.getCity() + "");//城市
                    // The coordinates are only used when the error code reports success.
                    loadStoreList(tencentLocation.getLatitude() + "", tencentLocation.getLongitude() + "", tencentLocation.getCity());
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {
                    //位置状态变化
                }
            }, Looper.getMainLooper());
        } else {
            // Without permission the fixed position is also persisted, so later readers of these
            // keys see it.
            SPUtils.getInstance().put("latitude", "39.985153");//纬度
            SPUtils.getInstance().put("longitude", "116.404651");//经度
            SPUtils.getInstance().put("city", "北京市");//城市
            loadStoreList("39.985153", "116.404651", "北京市");
        }
    }

    public final void requestNotice() {
        // Asks for unread notices; the results go to onNoticesResult.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getNoRead(), new BaseSubscriber(unreadListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult<List<MessageResult>>> unreadListener = this::onNoticesResult;

    private void onNoticeReadResult(HttpResult httpResult) {
        ResultUtil.renderResult(getActivity(), httpResult, () -> {
        });
    }

    public final void markNoticeRead(String mId) {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).readNotice(new NoticeParam(mId)), new BaseSubscriber(readNoticeListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult> readNoticeListener = this::onNoticeReadResult;

    private void onNoticesResult(HttpResult httpResult) {
        List<MessageResult> list = (List<MessageResult>) httpResult.getData();
        // Only the first notice whose jump is "4" is handled. It gets a dialog offering to open
        // the order, it is marked read, and the loop ends.
        for (MessageResult msg : list) {
            if (msg.getJump().equals("4")) {
                DialogUtils.showConfirmDialog("您的订单已核销", "是否查看该订单", () -> {
                    openOrderDetail(msg);
                });
                markNoticeRead(msg.getNoticeId());
                return;
            }
        }
    }

    private void openOrderDetail(MessageResult msg) {
        // Opens the order screen, using the notice's getOnly value as the order id.
        OrderFoodDescActivity_.newFragmentIntentBuilder(HomeFragmentBase.this).withOrderId(msg.getOnly()).start();
    }

    public void loadUserInfo() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(), new BaseSubscriber(userInfoListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = this::onUserInfoResult;

    private void onUserInfoResult(HttpResult httpResult) {
        // showUserInfo runs only through renderResult's callback.
        ResultUtil.renderResult(getActivity(), httpResult, () -> showUserInfo(httpResult));
    }

    private void showUserInfo(HttpResult httpResult) {
        userInfo = (UserInfoResult) httpResult.getData();
        // The user is saved to the session and the head image is posted on the event bus before
        // the name label is updated.
        UserSession.saveUserInfo(userInfo);
        EventBus.getDefault().post(new StringHolder(userInfo.getHeadImage()));
        tv_name.setText(userInfo.getName());
    }

    /**
     * Starts as an empty StoreResult, so getters called before any store loads act on an empty
     * object rather than on null.
     */
    public StoreResult currentStore = new StoreResult();

    public void loadStoreList(String lat, String lng, String city) {
        // Only the position and the city are sent; the other parameters are empty strings.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(StoreApiService.class).getStoreList("", lat, lng, "", city, "", ""), new BaseSubscriber(storeListListener, getActivity()));
    }

    public SubscriberOnNextListener<HttpResult<HashMap<String, List<StoreResult>>>> storeListListener = this::onStoreListResult;

    private void onStoreListResult(HttpResult httpResult) {
        ResultUtil.renderResult(getActivity(), httpResult, () -> onStoreResult(httpResult));
    }

    private void onStoreResult(HttpResult httpResult) {
        // Keys are city names, each mapped to its list of stores.
        HashMap<String, List<StoreResult>> listMap = (HashMap) httpResult.getData();
        // 取第一个城市的第一家门店
        for (String city : listMap.keySet()) {
            // HashMap order is unspecified, so the "first" city is whichever one the map yields
            // first; an empty map leaves currentStore unchanged.
            currentStore = listMap.get(city).get(0);
            currentStore.setCity(city);
            break;
        }
        if (currentStore == null) {
            return;
        }
        saveStoreAndRefresh();
    }

    public final void saveStoreAndRefresh() {
        AppStringUtils.autoScaleText(tv_store_name, currentStore.getShopName());
        // "shop" holds the JSON that loadCachedStore reads back; the other keys each store a
        // single field.
        SPUtils.getInstance().put("shop", GsonUtils.toJson(currentStore));
        SPUtils.getInstance().put("shopName", currentStore.getShopName());
        SPUtils.getInstance().put("shopId", currentStore.getShopId());
        SPUtils.getInstance().put("shopAddress", currentStore.getShopAdress());

        // Categories depend on the store id, so they are reloaded for the new store before any
        // pending picker opens.
        loadShopClassify();
        if (pendingStoreSelect) {
            pendingStoreSelect = false;
            SalesRoomActivity_.intentBuilder(HomeFragmentBase.this).withStore(currentStore).startForResult(2000);
        }
    }

    public void loadShopClassify() {
        // The request uses currentStore's shop id; the values 1 and 100 are passed as given.
        Observable<HttpResult<List<ShopClassResult>>> observable = BaseServiceUtil.createService(StoreApiService.class).getShopClassify(1, currentStore.getShopId(), 100);
        // Unlike the other requests, this one is sent without the fragment as its first argument.
        BaseModel.sendRequest(new BaseSubscriber(shopClassListener, getActivity()), observable);
    }

    public SubscriberOnNextListener<HttpResult<List<ShopClassResult>>> shopClassListener = this::onShopClassResult;

    private void onShopClassResult(HttpResult httpResult) {
        ResultUtil.renderResult(getActivity(), httpResult, () -> onShopClassesResult(httpResult));
    }

    private void onShopClassesResult(HttpResult httpResult) {
        // Existing animators are reset and dropped before the new data rebinds the items, which
        // add fresh animators.
        if (!objectAnimators.isEmpty()) {
            resetAnimations();
            objectAnimators.clear();
        }
        datas = (List<ShopClassResult>) httpResult.getData();
        adapter.setData(datas);
        // The second reset, 100 ms later, also covers animators added by binds in that time and
        // leaves play true.
        ThreadUtils.runOnUiThreadDelayed(this::resetAnimations, 100);
    }

    public void onStoreSelected(int resultCode, Intent data) {
        // The picker signals a chosen store with result code 2000 and puts the store in the
        // "store" extra; any other result leaves the current store as it is.
        if (resultCode == 2000) {
            currentStore = (StoreResult) data.getSerializableExtra("store");
            AppStringUtils.autoScaleText(tv_store_name, currentStore.getShopName());
            // Persists the same keys as saveStoreAndRefresh, but without the pending picker check.
            SPUtils.getInstance().put("shop", GsonUtils.toJson(currentStore));
            SPUtils.getInstance().put("shopName", currentStore.getShopName());
            SPUtils.getInstance().put("shopId", currentStore.getShopId());
            SPUtils.getInstance().put("shopAddress", currentStore.getShopAdress());
            loadShopClassify();
        }
    }
}
