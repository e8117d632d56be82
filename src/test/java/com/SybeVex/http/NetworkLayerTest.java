/*
 * Tests the app's request path end to end against the JVM's shared shop server. A city list
 * request must carry the stored token and app version headers and fill the picker's three wheel
 * lists. A forced response code must reach the subscriber while an alert dialog shows. The forced
 * code is cleared before and after each test because the server outlives them.
 */
package com.SybeVex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;

import com.SybeVex.doMain.setting.EmptyActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.VersionParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.SettingApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.testing.Shop;
import com.blankj.utilcode.util.SPUtils;

import app.common.CityPickerHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The app's network layer (BaseServiceUtil, CommonInterceptor, BaseModel, BaseSubscriber) against
 * the shop server, started in this JVM on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private EmptyActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = Shop.server();
        // Cleared here as well as in tearDown, so a code forced by any earlier test of the JVM
        // cannot answer this one.
        server.forceCode(null);
        // Reset so a token stored by another test is not sent.
        SPUtils.getInstance().put("token", "");
        // An otherwise empty screen gives the requests and dialogs an activity to bind to.
        activity = Robolectric.buildActivity(EmptyActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        server.forceCode(null);
    }

    @Test
    public void cityListReachesThePickerWithTheAppHeaders() throws Exception {
        SPUtils.getInstance().put("token", "tok-1");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CityPickerHelper picker = new CityPickerHelper(activity);
        Shop.waitFor(() -> picker.getPickerView() != null && picker.getPickerView().isShowing());
        // lastHeaders holds the headers of the server's latest request, here the city list's.
        assertEquals("tok-1", server.lastHeaders.get("Authorization"));
        assertEquals("android:1.58.8", server.lastHeaders.get("Appversion"));
        // The server's data has two areas; the first area's first city and that city's first
        // county follow.
        assertEquals(2, picker.areaList.size());
        assertEquals("合肥市", picker.cityList.get(0).get(0));
        assertEquals("蜀山区", picker.countyList.get(0).get(0).get(0));
        // a city without counties keeps one empty entry so the wheels stay aligned
        assertEquals("", picker.countyList.get(0).get(1).get(0));
    }

    @Test
    public void upgradeCodeMakesTheInterceptorOfferTheUpdate() throws Exception {
        // Every answer carries this code until it is cleared again.
        server.forceCode("1414114");
        AtomicReference<HttpResult> answer = new AtomicReference<>();
        BaseModel.sendRequest(activity,
                BaseServiceUtil.createService(SettingApiService.class).getLastVersion(new VersionParam("1.58.8", "")),
                new BaseSubscriber<>(result -> answer.set((HttpResult) result), activity));
        // The subscriber still receives the result with the forced code; the dialog is checked
        // only after that.
        Shop.waitFor(() -> answer.get() != null);
        assertEquals("1414114", answer.get().getCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
    }
}
