/*
 * Drives the knight screens against the local ShopServer for a phone that is signed in at shop 105
 * and has a pay password. knightHome opens the knight home and waits for its two content tiles and
 * one match video. started reads back the next launched screen, and inCart reads the server's cart
 * quantity for a sku. Tests move between screens through the intents each one starts and compare
 * totals and balances with server state.
 */
package com.SybeVex.doMain.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.pay.OrderConfirmKnightActivity_;
import com.SybeVex.doMain.pay.SuccessKnightActivity_;
import com.SybeVex.doMain.setting.EmptyActivity_;
import com.SybeVex.doMain.user.AddAddressActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.kennyc.view.MultiStateView;

import app.product.list.KitMallListFragment;
import app.product.list.KnightBaogeListFragment;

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
 * The knight pages from the home menu's 骑士 row: the knight home and its entries, the mall's two
 * tabs and their details, and the knight cart to a paid order, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class KnightJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        // Token, shop and pay password are all stored before any screen opens, so every test
        // starts signed in.
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        SPUtils.getInstance().put("shopId", 105);
        server.setPayPassword(phone, "135246");
    }

    private static KnightActivity_ knightHome() throws InterruptedException {
        KnightActivity_ knight = Robolectric.buildActivity(KnightActivity_.class).setup().get();
        // Two tiles and one video are what the home loads here, and tests index straight into
        // these rows.
        Shop.waitFor(() -> knight.contentRecycler.getChildCount() == 2 && knight.matchRecycler.getChildCount() == 1);
        return knight;
    }

    /**
     * Returns null instead of throwing when nothing was started, so the assertion fails as a plain
     * mismatch. getNextStartedActivity also consumes the intent, so each call sees the next
     * launch.
     */
    private static String started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Sums number over every cart line with this sku, so split lines add up and a missing sku
     * gives 0.
     */
    private int inCart(String skuId) {
        return server.kept("cart", phone).stream().filter(l -> l.get("skuId").getAsString().equals(skuId)).mapToInt(l -> l.get("number").getAsInt()).sum();
    }

    @Test
    public void knightHomeTilesVideosAndEntriesOpenTheirScreens() throws Exception {
        KnightActivity_ knight = knightHome();
        // The first tile opens the blurb screen. The second opens the info screen with knightId
        // 701.
        assertEquals("御击简介", ((TextView) knight.contentRecycler.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Ui.tap(knight.contentRecycler.getChildAt(0));
        assertEquals(AttackBlurbActivity_.class.getName(), started(knight));
        Ui.tap(knight.contentRecycler.getChildAt(1));
        Intent info = shadowOf(knight).getNextStartedActivity();
        assertEquals(AttackInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals(701, info.getIntExtra("knightId", 0));
        Ui.tap(knight.matchRecycler.getChildAt(0));
        assertEquals(AttackVideoActivity_.class.getName(), started(knight));
        // ll1 opens the empty screen, and ll3 opens the mall with position 1.
        Ui.tap(knight, R.id.ll1);
        assertEquals(EmptyActivity_.class.getName(), started(knight));
        Ui.tap(knight, R.id.ll3);
        Intent mall = shadowOf(knight).getNextStartedActivity();
        assertEquals(1, mall.getIntExtra("position", 0));
        Ui.tap(knight, R.id.rl_more_video);
        assertEquals(ListVideoActivity_.class.getName(), started(knight));

        Ui.tap(knight, R.id.rl_more_info);
        ListInfoActivity_ list = Shop.follow(knight, ListInfoActivity_.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        Shop.waitFor(() -> rows.getChildCount() == 3);
        // With three rows loaded, the list's state view must show content.
        assertEquals(MultiStateView.ViewState.CONTENT, ((MultiStateView) list.findViewById(R.id.multiStateView)).getViewState());
    }

    @Test
    public void mallTabsAddTheirGoodsToTheKnightCartAndOpenTheirDetails() throws Exception {
        KnightActivity_ knight = knightHome();
        Ui.tap(knight, R.id.ll2);
        KnightMallActivity_ mall = Shop.follow(knight, KnightMallActivity_.class);
        // Tab 0 holds treasures and tab 1 equipment, and each fragment's list is waited on
        // separately.
        KnightBaogeListFragment treasures = (KnightBaogeListFragment) mall.fragments.get(0);
        Shop.waitFor(() -> treasures.recyclerView.getChildCount() == 2);
        Ui.tap(treasures.recyclerView.getChildAt(0).findViewById(R.id.iv_add_cart));
        Shop.waitFor(() -> inCart("3111") == 1);
        mall.viewPager.setCurrentItem(1, false);
        KitMallListFragment equipment = (KitMallListFragment) mall.fragments.get(1);
        Shop.waitFor(() -> equipment.recyclerView.getChildCount() == 2);
        Ui.tap(equipment.recyclerView.getChildAt(0).findViewById(R.id.iv_add_cart));
        Shop.waitFor(() -> inCart("3011") == 1);
        // The badge reads 2 after one treasure, sku 3111, and one equipment item, sku 3011.
        Shop.waitFor(() -> "2".equals(((TextView) mall.findViewById(R.id.bv_cart_num)).getText().toString()));

        Ui.tap(treasures.recyclerView.getChildAt(1).findViewById(R.id.bv));
        assertEquals(BaogeDetailActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(equipment.recyclerView.getChildAt(1));
        assertEquals(KitMallDetailActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void equipmentDetailOffersItsSkusWithTheirStockAndAddsAndBuys() throws Exception {
        // A default address exists from the start, so buying goes straight to confirmation without
        // the prompt seen in the cart test.
        server.addAddress(phone, "张三", true);
        Intent intent = KitMallDetailActivity_.intent(RuntimeEnvironment.getApplication()).withProductId("302").withSkuId("3021").get();
        KitMallDetailActivity_ detail = Robolectric.buildActivity(KitMallDetailActivity_.class, intent).setup().get();
        // The page's own selector showing "长" signals that the product's skus have loaded.
        Shop.waitFor(() -> Ui.withText(detail.findViewById(R.id.skuSelect), "长") != null);
        Ui.tap(detail, R.id.tv_add_shop_car);
        View skus = detail.buyDialog.findViewById(R.id.skuSelectD);
        Ui.tap(Ui.withText(skus, "长"));
        // Choosing "长" in the dialog shows its own stock of 6 and adds sku 3022, not the 3021 the
        // page opened with.
        assertEquals("库存6件", ((TextView) detail.buyDialog.findViewById(R.id.tv_stock_d)).getText().toString());
        Ui.tap(detail.buyDialog.findViewById(R.id.tv_add_cart));
        Shop.waitFor(() -> inCart("3022") == 1);

        Ui.tap(detail, R.id.tv_buy);
        // The same dialog, opened by buy, switches to "短" and confirms at 129.0.
        Ui.tap(Ui.withText(detail.buyDialog.findViewById(R.id.skuSelectD), "短"));
        Ui.tap(detail.buyDialog.findViewById(R.id.tv_buy));
        Shop.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderConfirmKnightActivity_ confirm = Shop.follow(detail, OrderConfirmKnightActivity_.class);
        Shop.waitFor(() -> "¥129.0".equals(Ui.text(confirm, R.id.tv_cost)));
    }

    @Test
    public void treasureDetailCollectsAddsToCartAndBuys() throws Exception {
        Intent intent = BaogeDetailActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withId("311").withSkuId("3111").get();
        BaogeDetailActivity_ detail = Robolectric.buildActivity(BaogeDetailActivity_.class, intent).setup().get();
        // The class count label filling in signals that the treasure detail has loaded.
        Shop.waitFor(() -> Ui.text(detail, R.id.tv_class_count).equals("10课时"));
        Ui.tap(detail, R.id.tv_collect);
        // Collecting adds one collection row for this phone on the server.
        Shop.waitFor(() -> server.kept("collection", phone).size() == 1);
        Ui.tap(detail, R.id.tv_add_shop_car);
        Shop.waitFor(() -> inCart("3111") == 1);
        Ui.tap(detail, R.id.tv_shop_car);
        assertEquals(KnightCartActivity_.class.getName(), started(detail));
        Ui.tap(detail, R.id.tv_buy);
        OrderConfirmKnightActivity_ confirm = Shop.follow(detail, OrderConfirmKnightActivity_.class);
        // Buying one of sku 3111 confirms at 199.0, the unit price the cart totals below build on.
        Shop.waitFor(() -> "¥199.0".equals(Ui.text(confirm, R.id.tv_cost)));
    }

    @Test
    public void knightCartAsksForAnAddressThenChecksOutAndPaysWithThePayPassword() throws Exception {
        // One of 3111 at 199 plus two of 3011 make 397, so 3011 costs 99 each.
        server.putInCart(phone, 105, "3111", 1);
        server.putInCart(phone, 105, "3011", 2);
        Intent intent = KnightCartActivity_.intentBuilder(RuntimeEnvironment.getApplication()).shopId(105).get();
        KnightCartActivity_ cart = Shop.open(KnightCartActivity_.class, intent);
        RecyclerView rows = cart.findViewById(R.id.rv);
        Shop.waitFor(() -> rows.getChildCount() == 2);
        // the knight cart shows counts, not the quantity stepper
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.layout_change_num).getVisibility());
        // Select-all is ticked before the total is read.
        Ui.tap(cart, R.id.cb_all);
        assertEquals("¥397.0", Ui.text(cart, R.id.tv_cost));

        Ui.tap(cart, R.id.tv_buy);
        // Buying with no default address raises an alert, and answering it opens the add-address
        // screen.
        Shop.waitFor(() -> Ui.alert() != null);
        assertEquals("没有默认收货地址", shadowOf(Ui.alert()).getTitle().toString());
        Ui.answer("确定");
        assertEquals(AddAddressActivity_.class.getName(), started(cart));
        server.addAddress(phone, "张三", true);
        // The address is added on the server, and the rows and total are waited on again after the
        // return.
        Shop.returnTo(cart);
        Shop.waitFor(() -> rows.getChildCount() == 2 && "¥397.0".equals(Ui.text(cart, R.id.tv_cost)));

        Ui.tap(cart, R.id.tv_buy);
        Shop.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        OrderConfirmKnightActivity_ confirm = Shop.follow(cart, OrderConfirmKnightActivity_.class);
        // Commit waits for both the total and the loaded pay-password flag.
        Shop.waitFor(() -> "¥397.0".equals(Ui.text(confirm, R.id.tv_cost)) && confirm.hasPayPassword);
        Ui.tap(confirm, R.id.tv_commit_order);
        Shop.waitFor(() -> confirm.passwordPopup.isShowing());
        // A wrong password retitles the popup with the error. The right one then finishes the
        // confirmation.
        confirm.passwordPopup.passwordView.setPassword("000000");
        Shop.waitFor(() -> "支付密码错误".contentEquals(confirm.passwordPopup.getTitleView().getText()));
        confirm.passwordPopup.passwordView.setPassword("135246");
        Shop.waitFor(confirm::isFinishing);
        SuccessKnightActivity_ success = Shop.follow(confirm, SuccessKnightActivity_.class);
        // 103.00 is the 500 balance less the 397 paid.
        assertEquals("103.00", server.userField(phone, "amount"));
        Ui.tap(success, R.id.tv_to_order);
        OrderKnightDescActivity_ detail = Shop.follow(success, OrderKnightDescActivity_.class);
        Shop.waitFor(() -> Shop.pictureShown(detail.findViewById(R.id.riv1)));
        // Three items: one of 3111 plus two of 3011.
        assertEquals("共3件商品", Ui.text(detail, R.id.tv_count));
    }

    @Test
    public void aKnightCartFirstShownEmptyOffersBuyingOnceGoodsAreAdded() throws Exception {
        // Opened on an empty cart, the empty state hides the bottom bar. After a line is put in on
        // the server, returning shows content, the bar and the edit button.
        Intent intent = KnightCartActivity_.intentBuilder(RuntimeEnvironment.getApplication()).shopId(105).get();
        KnightCartActivity_ cart = Shop.open(KnightCartActivity_.class, intent);
        Shop.waitFor(() -> cart.stateView.getViewState() == MultiStateView.ViewState.EMPTY);
        assertEquals(View.GONE, cart.bottomLayout.getVisibility());
        server.putInCart(phone, 105, "3111", 1);
        Shop.returnTo(cart);
        Shop.waitFor(() -> cart.stateView.getViewState() == MultiStateView.ViewState.CONTENT);
        assertEquals(View.VISIBLE, cart.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, cart.editButton.getVisibility());
    }

    @Test
    public void knightOrderKeepsItsTotalWhenTheUserComesBackFromTopUp() throws Exception {
        server.addAddress(phone, "张三", true);
        // Three of 3111 at 199 each is 597, which is more than the 500 balance.
        server.putInCart(phone, 105, "3111", 3);
        Intent intent = KnightCartActivity_.intentBuilder(RuntimeEnvironment.getApplication()).shopId(105).get();
        KnightCartActivity_ cart = Shop.open(KnightCartActivity_.class, intent);
        Ui.tap(cart, R.id.cb_all);
        Ui.tap(cart, R.id.tv_buy);
        Shop.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        OrderConfirmKnightActivity_ confirm = Shop.follow(cart, OrderConfirmKnightActivity_.class);
        Shop.waitFor(() -> "¥597.0".equals(Ui.text(confirm, R.id.tv_cost)) && confirm.hasPayPassword);
        // the balance of 500 does not cover it: the user is sent to top up and comes back
        Ui.tap(confirm, R.id.tv_commit_order);
        // Confirming the tip opens the balance screen. Coming back with RESULT_OK must leave the
        // total and the single order line unchanged.
        Ui.answerTip("确定");
        Intent topUp = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BalanceActivity_.class.getName(), topUp.getComponent().getClassName());
        Shop.returnTo(confirm, topUp, Activity.RESULT_OK);
        assertEquals("¥597.0", Ui.text(confirm, R.id.tv_cost));
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
