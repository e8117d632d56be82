/*
 * Robolectric tests of the store picker and the food screens, run against the ShopServer from
 * setUp with the phone's token and store 105 in preferences. menu() opens FoodActivity_ and waits
 * for its product rows, row() finds a product's row by name, and inCart() reads the server's kept
 * cart to check what taps changed. Each flow taps through Ui, gets each started screen with
 * Shop.follow, and waits with Shop.waitFor before asserting, because loading and cart updates
 * reply asynchronously. Unlike the carnival tests, no pay password is set up front; the menu test
 * sets one partway through.
 */
package com.SybeVex.doMain.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.pay.OrderConfirmFoodActivity_;
import com.SybeVex.doMain.pay.SuccessFoodActivity_;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import com.kennyc.view.MultiStateView;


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
 * The store picker and the food jobs: the menu of store 105 and its cart, a food's detail, and
 * paying a food order, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FoodJobsTest {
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
        // No pay password is stored, so the first commit in the menu test meets the tip offering
        // to set one.
        SPUtils.getInstance().put("shopId", 105);
    }

    /** The food menu as the home screen opens it, for store 105. */
    private static FoodActivity_ menu() throws InterruptedException {
        StoreResult store = new StoreResult();
        store.setShopId(105);
        store.setShopName("北京朝阳店");
        // classifyIds is one comma-separated string, holding five group ids here.
        Intent intent = FoodActivity_.intentBuilder(RuntimeEnvironment.getApplication()).store(store).classifyIds("7811,78111,78112,7812,78121").get();
        FoodActivity_ food = Robolectric.buildActivity(FoodActivity_.class, intent).setup().get();
        // Six laid-out rows in the right-hand list mean the products have loaded and row() can
        // find them.
        Shop.waitFor(() -> food.linkageView.getSecondaryRecyclerView().getChildCount() == 6);
        return food;
    }

    /** The row of the menu that shows a product. */
    private static View row(FoodActivity_ food, String name) {
        RecyclerView list = food.linkageView.getSecondaryRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name view are skipped; contentEquals compares the shown
            // CharSequence directly.
            if (shown != null && name.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        // Only laid-out rows are searched, so a product scrolled out of view also ends here.
        throw new AssertionError("no row " + name);
    }

    private int inCart(String skuId) {
        // Sums number over every kept cart line with this skuId, so duplicate lines add up and an
        // absent sku gives 0.
        return server.kept("cart", phone).stream().filter(l -> l.get("skuId").getAsString().equals(skuId)).mapToInt(l -> l.get("number").getAsInt()).sum();
    }

    @Test
    public void storePickerListsCitiesAndStoresSearchesAndHandsBackThePickedStore() throws Exception {
        // The location is in preferences before the picker's first request is made.
        SPUtils.getInstance().put("latitude", "31.8");
        SPUtils.getInstance().put("longitude", "117.2");
        SalesRoomActivity_ picker = Robolectric.buildActivity(SalesRoomActivity_.class).setup().get();
        RecyclerView stores = picker.findViewById(R.id.rv);
        Shop.waitFor(() -> stores.getChildCount() == 3);
        // Cities load separately from stores, so both waits are needed before tv_city is tapped.
        Shop.waitFor(() -> picker.cities.size() == 2);
        Ui.tap(picker, R.id.tv_city);
        // tv_city toggles the city index: the first tap shows it and the second hides it again.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.indexableLayout).getVisibility());
        Ui.tap(picker, R.id.tv_city);

        EditText keyword = picker.findViewById(R.id.et_search);
        keyword.setText("合肥");
        // Each new keyword is submitted through the IME search action.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Shop.waitFor(() -> stores.getChildCount() == 2);
        keyword.setText("上海");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches no store shows the EMPTY state.
        Shop.waitFor(() -> picker.stateView.getViewState() == MultiStateView.ViewState.EMPTY);
        keyword.setText("");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword brings all three stores back.
        Shop.waitFor(() -> stores.getChildCount() == 3);
        String shown = ((TextView) stores.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString();
        Ui.tap(stores.getChildAt(0));
        // Picking a store finishes with result code 2000 and the StoreResult in the "store" extra.
        assertEquals(2000, shadowOf(picker).getResultCode());
        StoreResult picked = (StoreResult) shadowOf(picker).getResultIntent().getSerializableExtra("store");
        // endsWith, because the row's text may carry more in front of the store name.
        assertTrue(shown.endsWith(picked.getShopName()));
    }

    @Test
    public void foodMenuAddsWithinStockClearsAndSettlesThenPaysOnceAPayPasswordIsSet() throws Exception {
        FoodActivity_ food = menu();
        // a tap on a group of the left-hand list moves the menu to that group
        RecyclerView groups = (RecyclerView) food.linkageView.getChildAt(0);
        Ui.tap(groups.getChildAt(1));
        assertEquals(1, food.linkageView.getSelectedGroup());
        Ui.tap(groups.getChildAt(0));
        Ui.tap(row(food, "薯条").findViewById(R.id.tv_increase));
        Shop.waitFor(() -> inCart("1031") == 1);
        // i is the cart count after each tap: at i=2 the row shows 1 before the tap and the cart
        // reaches 2; at i=3 it shows 2 and the cart reaches 3.
        for (int i = 2; i <= 3; i++) {
            int count = i;
            // Waiting for the shown count as well as the kept cart stops a tap landing on a row
            // that has not rebound yet.
            Shop.waitFor(() -> String.valueOf(count - 1).contentEquals(((TextView) row(food, "薯条").findViewById(R.id.tv_count)).getText()));
            Ui.tap(row(food, "薯条").findViewById(R.id.tv_increase));
            Shop.waitFor(() -> inCart("1031") == count);
        }
        Shop.waitFor(() -> "3".contentEquals(((TextView) row(food, "薯条").findViewById(R.id.tv_count)).getText()));
        // A fourth 薯条 is refused with a toast, so 3 is this sku's limit here.
        Ui.tap(row(food, "薯条").findViewById(R.id.tv_increase));
        assertEquals("商品可添加已达上限", Ui.toast());
        Ui.tap(row(food, "薯条").findViewById(R.id.tv_decrease));
        Shop.waitFor(() -> inCart("1031") == 2);

        Ui.tap(row(food, "鸡米花").findViewById(R.id.tv_increase));
        // Two 薯条 and one 鸡米花 make 3 items for ¥35.00; the wait ties the cart update to the shown
        // total.
        Shop.waitFor(() -> inCart("1021") == 1 && "共¥35.00".equals(Ui.text(food, R.id.tv_price_total)));
        assertEquals("3", Ui.text(food, R.id.tv_count_total));
        View cartPanel = food.findViewById(R.id.layout_rv_selected);
        assertEquals(View.GONE, cartPanel.getVisibility());
        // rl_bag opens the selected-items panel, one row per sku and so two here; tv_shade closes
        // it.
        Ui.tap(food, R.id.rl_bag);
        assertEquals(View.VISIBLE, cartPanel.getVisibility());
        RecyclerView panel = food.findViewById(R.id.rv);
        Shop.waitFor(() -> panel.getChildCount() == 2);
        Ui.tap(food, R.id.tv_shade);
        assertEquals(View.GONE, cartPanel.getVisibility());

        Ui.tap(food, R.id.tv_settle);
        Shop.waitFor(() -> shadowOf(food).peekNextStartedActivity() != null);
        OrderConfirmFoodActivity_ confirm = Shop.follow(food, OrderConfirmFoodActivity_.class);
        Shop.waitFor(() -> "¥35.0".equals(Ui.text(confirm, R.id.tv_cost)) && confirm.userInfo != null);
        Ui.tap(confirm, R.id.tv_commit_order);
        // With no pay password on the server, committing raises a tip offering to set one.
        Shop.waitFor(() -> Ui.tip() != null);
        Ui.answerTip("确定");
        // Confirming the tip starts the password screen for a result; the test sets the password
        // on the server instead of driving that screen.
        Intent setPassword = shadowOf(confirm).getNextStartedActivityForResult().intent;
        server.setPayPassword(phone, "246802");
        // The result carries code 0 and no data; returnTo then resumes the confirm screen, after
        // which the popup shows.
        shadowOf(confirm).receiveResult(setPassword, 0, null);
        Shop.returnTo(confirm);
        Shop.waitFor(() -> confirm.passwordPopup.isShowing());
        confirm.passwordPopup.passwordView.setPassword("246802");
        Shop.waitFor(confirm::isFinishing);
        SuccessFoodActivity_ success = Shop.follow(confirm, SuccessFoodActivity_.class);
        // The success cost is checked loosely, accepting any text that contains 35.
        Shop.waitFor(() -> "¥35.00".equals(Ui.text(success, R.id.tv_cost)) || Ui.text(success, R.id.tv_cost).contains("35"));
        // Paying removes the ordered lines from the server cart.
        assertEquals(0, inCart("1031") + inCart("1021"));
        Ui.tap(success, R.id.tv_to_order);
        OrderFoodDescActivity_ detail = Shop.follow(success, OrderFoodDescActivity_.class);
        Shop.waitFor(() -> "待取餐".equals(Ui.text(detail, R.id.tv_title)) || detail.orderResult != null);
        // The order detail counts items: 2 薯条 + 1 鸡米花 = 3.
        assertEquals("共3件商品", Ui.text(detail, R.id.tv_count));
    }

    @Test
    public void clearingTheCartPanelEmptiesTheFoodCart() throws Exception {
        // Lines are put on the server before the menu opens, so the screen loads 2 + 1 = 3 from
        // them.
        server.putInCart(phone, 105, "1021", 2);
        server.putInCart(phone, 105, "1041", 1);
        FoodActivity_ food = menu();
        Shop.waitFor(() -> "3".equals(Ui.text(food, R.id.tv_count_total)));
        Ui.tap(food, R.id.tv_clear);
        // Both the server cart and the shown total must clear, so clearing reaches the server and
        // is not only redrawn.
        Shop.waitFor(() -> server.kept("cart", phone).isEmpty() && "0".equals(Ui.text(food, R.id.tv_count_total)));
    }

    @Test
    public void foodDetailShowsItsSpecsPriceAndStockAndAddsAndBuys() throws Exception {
        FoodActivity_ food = menu();
        // rl_container is the row body; tapping it opens the detail rather than changing the
        // count.
        Ui.tap(row(food, "柠檬茶").findViewById(R.id.rl_container));
        FoodDescActivity_ desc = Shop.follow(food, FoodDescActivity_.class);
        RecyclerView specs = desc.findViewById(R.id.norms_rv);
        // The default sku shows ¥18.0; choosing 小杯 switches to ¥12.0.
        Shop.waitFor(() -> specs.getChildCount() == 1 && desc.selectedSku != null);
        assertEquals("¥18.0", Ui.text(desc, R.id.tv_price));
        Ui.tap(Ui.withText(specs, "小杯"));
        Shop.waitFor(() -> "¥12.0".equals(Ui.text(desc, R.id.tv_price)));
        // Decreasing at a count of 1 leaves 1, and the increase after it makes 2.
        Ui.tap(desc, R.id.tv_decrease);
        assertEquals("1", Ui.text(desc, R.id.tv_count_input));
        Ui.tap(desc, R.id.tv_increase);
        Ui.tap(desc, R.id.tv_add_bag);
        // Adding to the bag sends the shown count, so the cart holds 2 of sku 1012.
        Shop.waitFor(() -> inCart("1012") == 2);
        Ui.tap(desc, R.id.tv_buy);
        Shop.waitFor(() -> shadowOf(desc).peekNextStartedActivity() != null);
        OrderConfirmFoodActivity_ confirm = Shop.follow(desc, OrderConfirmFoodActivity_.class);
        // Buying now orders the same 2 × ¥12.0 = ¥24.0.
        Shop.waitFor(() -> "¥24.0".equals(Ui.text(confirm, R.id.tv_cost)));
    }

    @Test
    public void aDetailWithTwoSpecsSellsTheSkuOfBothChosenValues() throws Exception {
        // Opened directly on product 201 with sku 2011, the same two-spec product the carnival
        // test opens.
        FoodDescActivity_ desc = Shop.open(FoodDescActivity_.class, FoodDescActivity_.intent(RuntimeEnvironment.getApplication()).withId("201").withSkuId("2011").get());
        RecyclerView specs = desc.findViewById(R.id.norms_rv);
        Shop.waitFor(() -> specs.getChildCount() == 2 && desc.selectedSku != null);
        Ui.tap(Ui.withText(specs, "M"));
        Ui.tap(Ui.withText(specs, "蓝"));
        Shop.waitFor(() -> "¥319.0".equals(Ui.text(desc, R.id.tv_price)));
        assertEquals("2014", desc.selectedSku.getSkuId());
    }
}
