/*
 * Checks the address book and favourites of a signed-in account created per test. Addresses go
 * through the real add form via save(), which types the fields, confirms the city picker with its
 * first entries, picks a label and the default box; results are checked both on the server's kept
 * records and in the list rows. The favourites test seeds collections on the server, then opens
 * each row and cancels one. The tall screen qualifier lets every row of these short lists be laid
 * out, since rows() and the row lookups only see attached children.
 */
package com.SybeVex.doMain.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.attack.KitMallDetailActivity_;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.exercise.CarnivalDetailActivity_;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;

import app.ui.favorite.CollectFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * Addresses and favourites, from the user centre's rows, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AddressAndFavouritesJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        // Granted for the whole test before any screen starts, so the address and favourites
        // screens meet no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static UserActivity_ userCentre() {
        return Robolectric.buildActivity(UserActivity_.class).setup().get();
    }

    /** Fills the add-address form and saves it; the city comes from the picker's first entries. */
    private void save(AddAddressActivity_ form, String name, String phone, String detail, int label, boolean asDefault) throws InterruptedException {
        Ui.type(form, R.id.et_name, name);
        Ui.type(form, R.id.et_phone, phone);
        Ui.type(form, R.id.et_address_detail, detail);
        // The picker is built on the first tap of the city row, so only then must the test wait
        // for its view to show; later saves on the same form reuse it and tap straight through.
        if (form.cityPicker == null) {
            Ui.tap(form, R.id.rl_city);
            Shop.waitFor(() -> form.cityPicker.getPickerView() != null && form.cityPicker.getPickerView().isShowing());
        } else {
            Ui.tap(form, R.id.rl_city);
        }
        // Confirms the picker unchanged, so the city is always its first entries, stored as
        // "安徽-合肥市-蜀山区".
        Ui.answer("确定");
        ((LabelsView) form.findViewById(R.id.lv)).getChildAt(label).performClick();
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(asDefault);
        Ui.tap(form, R.id.tv_save);
    }

    /**
     * Reads only attached row views, not adapter items, so rows scrolled off screen would be
     * missing from the result.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void addressesAreAddedCheckedEditedMadeDefaultAndDeleted() throws Exception {
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_address);
        AddressActivity_ addresses = Shop.follow(user, AddressActivity_.class);

        Ui.tap(addresses, R.id.tv_right);
        AddAddressActivity_ first = Shop.follow(addresses, AddAddressActivity_.class);
        // A new form starts with the default box checked.
        assertTrue(((CheckBox) first.findViewById(R.id.checkbox)).isChecked());
        Ui.type(first, R.id.et_name, "张三");
        Ui.type(first, R.id.et_phone, "13500000011");
        Ui.type(first, R.id.et_address_detail, "幸福路1号");
        Ui.tap(first, R.id.tv_save);
        // Name, phone and detail are not enough; the form refuses to save without a city.
        assertEquals("请填写城市地址", Ui.toast());
        save(first, "张三", "12345", "幸福路1号", 1, true);
        // "12345" is rejected as a phone number and the form stays open for the next attempt.
        assertEquals("请填写正确的手机号码", Ui.toast());
        assertFalse(first.isFinishing());
        save(first, "张三", "13500000011", "幸福路1号", 1, true);
        Shop.waitFor(first::isFinishing);

        Ui.tap(addresses, R.id.tv_right);
        AddAddressActivity_ second = Shop.follow(addresses, AddAddressActivity_.class);
        save(second, "李四", "13500000012", "快乐街2号", 0, false);
        Shop.waitFor(second::isFinishing);
        // The server keeps addresses in creation order: index 0 is the first address, with label 1
        // and the joined city string.
        List<JsonObject> kept = server.kept("addresses", phone);
        assertEquals(2, kept.size());
        assertEquals("公司", kept.get(0).get("label").getAsString());
        assertEquals("安徽-合肥市-蜀山区", kept.get(0).get("receiveAdress").getAsString());

        // The address list must reload after the form finishes before its rows reflect the server.
        Shop.returnTo(addresses);
        RecyclerView list = addresses.findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 2);
        // Row 1 is the second address; its edit button opens the same form class, filled for
        // editing.
        list.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        AddAddressActivity_ edit = Shop.follow(addresses, AddAddressActivity_.class);
        Ui.type(edit, R.id.et_address_detail, "快乐街8号");
        Ui.tap(edit, R.id.tv_save);
        Shop.waitFor(edit::isFinishing);
        // Only the detail changed, and the server record at index 1 now holds it under "address".
        assertEquals("快乐街8号", server.kept("addresses", phone).get(1).get("address").getAsString());

        Shop.returnTo(addresses);
        // Waits until both rows are shown and the second shows the edited detail, so the row
        // clicked next is up to date.
        Shop.waitFor(() -> list.getChildCount() == 2 && rows(list, R.id.tv_address).get(1).endsWith("快乐街8号"));
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The flag is kept as a string; making row 1 default must also clear it on row 0, leaving
        // "1" and "0".
        Shop.waitFor(() -> "1".equals(server.kept("addresses", phone).get(1).get("ifDefault").getAsString()));
        assertEquals("0", server.kept("addresses", phone).get(0).get("ifDefault").getAsString());

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Shop.waitFor(() -> server.kept("addresses", phone).size() == 1);
        // Deleting row 0 removes the first address, so the only one left is the second.
        assertEquals("李四", server.kept("addresses", phone).get(0).get("receiveName").getAsString());
    }

    @Test
    public void anAddressPickedForAnOrderGoesBackToIt() throws Exception {
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_address);
        AddressActivity_ addresses = Shop.follow(user, AddressActivity_.class);
        Ui.tap(addresses, R.id.tv_right);
        AddAddressActivity_ form = Shop.follow(addresses, AddAddressActivity_.class);
        save(form, "王五", "13500000013", "和平路3号", 0, true);
        Shop.waitFor(form::isFinishing);

        // The from extra marks the list as opened by order confirmation, so tapping a row returns
        // it instead of opening it.
        Intent fromOrder = AddressActivity_.intentBuilder(RuntimeEnvironment.getApplication()).from("OrderConfirmActivity").get();
        AddressActivity_ pick = Robolectric.buildActivity(AddressActivity_.class, fromOrder).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        // The list finishes with result code 2000 and the tapped address as a serializable
        // AddAddressParam.
        assertEquals(2000, shadowOf(pick).getResultCode());
        AddAddressParam picked = (AddAddressParam) shadowOf(pick).getResultIntent().getSerializableExtra("address");
        assertEquals("王五", picked.getReceiveName());
    }

    @Test
    public void favouritesOpenTheirGoodsScreensAndCancel() throws Exception {
        // Three collections are kept on the server before the user centre opens.
        for (String product : new String[]{"201", "302", "601"}) server.collect(phone, product);
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_collect);
        CollectActivity_ collect = Shop.follow(user, CollectActivity_.class);
        // The first fragment of the collect screen holds the favourites list.
        CollectFragment favourites = (CollectFragment) collect.fragments.get(0);
        RecyclerView list = favourites.getView().findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 3);
        // Expected screens by row position; the shown rows must open these in turn.
        Class<?>[] screens = {CarnivalDetailActivity_.class, KitMallDetailActivity_.class, DressDescActivity_.class};
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.ll_content).performClick();
            // getNextStartedActivity removes each intent, so every loop step reads the one started
            // by its own click.
            assertEquals(screens[i].getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
        }
        View cancel = list.getChildAt(0).findViewById(R.id.tv_cancel_collect);
        cancel.performClick();
        Shop.waitFor(() -> server.kept("collection", phone).size() == 2);
        // Cancelling row 0 leaves two kept items, and the first left is product 302.
        assertEquals("302", server.kept("collection", phone).get(0).get("productId").getAsString());
    }
}
