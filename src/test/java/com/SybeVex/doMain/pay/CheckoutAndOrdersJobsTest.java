/*
 * Covers buying goods from the cart and handling the orders that result, all as a phone whose
 * token and pay password setUp puts in place. confirm() puts the dress and the crown in the
 * server's cart and opens the confirm screen with the same cart as JSON. Payments are made by
 * typing into a password view and idling the main looper. Orders are placed directly on the server
 * and moved on either by the server or through the list and detail screens; each move is checked
 * both in the status texts shown and in the state the server keeps. tab() selects an order list
 * page and returns its fragment.
 */
package com.SybeVex.doMain.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.order.OrderActivity_;
import com.SybeVex.doMain.user.order.OrderAppointDescActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.doMain.user.order.OrderKnightDescActivity_;
import com.SybeVex.doMain.user.order.OrderTrackActivity_;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kennyc.view.MultiStateView;

import app.order.list.OrderListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * Goods checkout (express and pickup, the coupon picker), the order list's actions and the order
 * detail screens, signed in with a pay password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CheckoutAndOrdersJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    /**
     * The cart as the confirm screen receives it: shop "0" with skus 2011 and 2021, each selected
     * with number 1, matching what confirm() puts in the server's cart.
     */
    private static final String DRESS_AND_CROWN = "[{\"shopId\":\"0\",\"skus\":[{\"skuId\":\"2011\",\"selected\":\"1\",\"number\":\"1\"},"
            + "{\"skuId\":\"2021\",\"selected\":\"1\",\"number\":\"1\"}]}]";
    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        server.setPayPassword(phone, "112233");
    }

    /** The confirm screen as the cart opens it for the dress and the crown in the cart. */
    private OrderConfirmActivity_ confirm() throws InterruptedException {
        // The server's cart must hold the same goods as the JSON; the express test checks that
        // paying leaves that cart empty.
        server.putInCart(phone, 0, "2011", 1);
        server.putInCart(phone, 0, "2021", 1);
        Intent intent = OrderConfirmActivity_.intent(RuntimeEnvironment.getApplication()).shopCartStr(DRESS_AND_CROWN).settlementType("2").selected(1).get();
        OrderConfirmActivity_ confirm = Robolectric.buildActivity(OrderConfirmActivity_.class, intent).setup().get();
        // Ready means the pay password state and both goods have loaded, or, when the phone has no
        // default address, that the alert about it is showing, the case the pickup test relies on.
        Shop.waitFor(() -> confirm.hasPayPassword && (confirm.goods.size() == 2 || Ui.alert() != null));
        return confirm;
    }

    /** Enters a pay password in the showing password dialog of a screen. */
    private static void enterPassword(GridPasswordView view, String password) {
        view.setPassword(password);
        // Whatever the password entry triggers on the main thread runs only once the looper is
        // idled, so callers can check the outcome right after.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void expressCheckoutPricesGoodsAndDeliveryAndPaysFromTheBalance() throws Exception {
        // With a default address the screen opens without the address alert and charges post:
        // 388.0 for the goods plus 10.0 gives 398.0.
        server.addAddress(phone, "张三", true);
        OrderConfirmActivity_ confirm = confirm();
        assertEquals("(共2件商品)", Ui.text(confirm, R.id.tv_number));
        assertEquals("¥388.0", Ui.text(confirm, R.id.tv_goods_price));
        assertEquals("¥10.0", Ui.text(confirm, R.id.tv_post_price));
        assertEquals("¥398.0", Ui.text(confirm, R.id.tv_cost));

        Ui.tap(confirm, R.id.tv_commit_order);
        Shop.waitFor(() -> confirm.payDialog.isShowing());
        // A wrong password keeps the dialog open and puts the error in its title, so the right one
        // is typed into the same view.
        enterPassword(confirm.payDialog.passwordView, "000000");
        Shop.waitFor(() -> "支付密码错误".contentEquals(confirm.payDialog.getTitleView().getText()));
        enterPassword(confirm.payDialog.passwordView, "112233");
        Shop.waitFor(confirm::isFinishing);
        SuccessPostActivity_ success = Shop.follow(confirm, SuccessPostActivity_.class);
        // The 398.0 came off the balance, leaving 102.00, so the user started with 500.00.
        assertEquals("102.00", server.userField(phone, "amount"));
        assertTrue(server.kept("cart", phone).isEmpty());

        Ui.tap(success, R.id.tv_to_order);
        OrderDescActivity_ detail = Shop.follow(success, OrderDescActivity_.class);
        Shop.waitFor(() -> "待发货".equals(Ui.text(detail, R.id.tv_status)));
        // The contact line joins the label, fixed runs of spaces, the name and the phone exactly
        // as the detail screen shows them.
        assertEquals("联系人     张三  " + phone, Ui.text(detail, R.id.tv_user));
        assertEquals("¥398.0", Ui.text(detail, R.id.tv_total_price));
        // The success screen is still alive after starting the detail, so its home button is
        // tested afterwards.
        Ui.tap(success, R.id.tv_to_home);
        assertEquals(MainActivity_.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponPickerListsCombinationCouponsAndReturnsTheChoice() throws Exception {
        server.addAddress(phone, "张三", true);
        OrderConfirmActivity_ confirm = confirm();
        Ui.tap(confirm, R.id.rl_coupon);
        CouponSelectActivity_ picker = Shop.follow(confirm, CouponSelectActivity_.class);
        RecyclerView coupons = picker.findViewById(R.id.rv);
        // Two coupons are offered for these goods; tapping the second selects index 1, and
        // confirming finishes the picker with result code 1.
        Shop.waitFor(() -> coupons.getChildCount() == 2);
        assertEquals("双人游园组合券", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Ui.tap(coupons.getChildAt(1));
        assertEquals(1, picker.selectedIndex);
        Ui.tap(picker, R.id.tv_confirm);
        assertEquals(1, shadowOf(picker).getResultCode());
    }

    @Test
    public void pickupWithNoPositionYetListsTheStoresAndPaysForPickupInTheChosenOne() throws Exception {
        // No address is added here, so confirm() returns with the missing-address alert showing,
        // and "取消" dismisses it.
        OrderConfirmActivity_ confirm = confirm();
        assertEquals("没有默认收货地址", shadowOf(Ui.alert()).getTitle().toString());
        Ui.answer("取消");
        // Choosing "自提" drops the post price, so once a store is saved the cost falls to the
        // goods' 388.0.
        Ui.tap(Ui.withText(confirm.findViewById(R.id.tcv_select), "自提"));
        Ui.tap(confirm, R.id.tv_show_dialog);
        RecyclerView stores = confirm.receiverDialog.findViewById(R.id.rv);
        // The stores come from the server; the third of the three is chosen before the name and
        // phone are filled in.
        Shop.waitFor(() -> stores.getChildCount() == 3);
        Ui.tap(stores.getChildAt(2));
        ((EditText) confirm.receiverDialog.findViewById(R.id.et_name)).setText("李四");
        ((EditText) confirm.receiverDialog.findViewById(R.id.et_phone)).setText(phone);
        Ui.tap(confirm.receiverDialog.findViewById(R.id.tv_save));
        Shop.waitFor(() -> "¥388.0".equals(Ui.text(confirm, R.id.tv_cost)));
        // Saving the dialog keeps an address on the server labelled "自提".
        assertEquals("自提", server.kept("addresses", phone).get(0).get("label").getAsString());

        Ui.tap(confirm, R.id.tv_commit_order);
        Shop.waitFor(() -> confirm.payDialog.isShowing());
        enterPassword(confirm.payDialog.passwordView, "112233");
        Shop.waitFor(confirm::isFinishing);
        // Paying for pickup leads to a different success screen, whose code image loads
        // asynchronously.
        SuccessRaisingActivity_ success = Shop.follow(confirm, SuccessRaisingActivity_.class);
        Shop.waitFor(() -> ((ImageView) success.findViewById(R.id.iv_code)).getDrawable() != null);
        Ui.tap(success, R.id.tv_to_order);
        OrderDescActivity_ detail = Shop.follow(success, OrderDescActivity_.class);
        Shop.waitFor(() -> "待发货".equals(Ui.text(detail, R.id.tv_status)));
        // The pickup block of the detail must be visible for this order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_extract).getVisibility());
    }

    private OrderListFragment tab(OrderActivity_ orders, int index) throws InterruptedException {
        // Switching without smooth scrolling and then idling the looper lets the pager show the
        // page and start its load before the fragment is returned.
        orders.viewPager.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        return (OrderListFragment) orders.fragments.get(index);
    }

    private static RecyclerView rows(OrderListFragment tab) {
        return tab.getView().findViewById(R.id.rv);
    }

    @Test
    public void orderListCancelsPaysConfirmsTracksAndOpensOrdersAndEachTabShowsThemAfresh() throws Exception {
        // Three orders, placed in this order; only shipped is paid and shipped by the server. Rows
        // appear newest first, matching the server's kept list, so shipped is row 0 in the "all"
        // tab.
        String toCancel = server.placeOrder(phone, "0", "2031", 1);
        String toPay = server.placeOrder(phone, "0", "2021", 1);
        String shipped = server.placeOrder(phone, "0", "2011", 1);
        server.walletPaid(phone, shipped);
        server.ship(phone, shipped);
        OrderActivity_ orders = Robolectric.buildActivity(OrderActivity_.class).setup().get();
        OrderListFragment all = (OrderListFragment) orders.fragments.get(0);
        Shop.waitFor(() -> rows(all).getChildCount() == 3);
        assertEquals("订单编号：" + server.kept("orders", phone).get(0).get("orderFormid").getAsString(),
                ((TextView) rows(all).getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());

        // Tab 1 lists the two unpaid orders newest first: row 1 is toCancel and row 0 is toPay,
        // which the later server checks confirm.
        OrderListFragment unpaid = tab(orders, 1);
        Shop.waitFor(() -> rows(unpaid).getChildCount() == 2);
        Ui.tap(rows(unpaid).getChildAt(1).findViewById(R.id.tv_cancel));
        // Once cancelled, an order leaves this tab, so the single row left is toPay.
        Shop.waitFor(() -> rows(unpaid).getChildCount() == 1);
        Ui.tap(rows(unpaid).getChildAt(0).findViewById(R.id.tv_pay));
        enterPassword(unpaid.passwordDialog.passwordView, "112233");
        // The order just paid is second in the server's list, and its state becomes "2" once the
        // payment goes through.
        Shop.waitFor(() -> "2".equals(server.kept("orders", phone).get(1).get("state").getAsString()));

        // Tab 3 holds only the shipped order; tracking starts the track screen, and confirming
        // receipt, answered "是", moves the order to state "4".
        OrderListFragment receiving = tab(orders, 3);
        Shop.waitFor(() -> rows(receiving).getChildCount() == 1);
        Ui.tap(rows(receiving).getChildAt(0).findViewById(R.id.tv_logistics));
        assertEquals(OrderTrackActivity_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(rows(receiving).getChildAt(0).findViewById(R.id.tv_confirm_receipt));
        Ui.answer("是");
        Shop.waitFor(() -> "4".equals(server.kept("orders", phone).get(0).get("state").getAsString()));

        // Coming back to tab 0 must reload: each order shows its new status, still newest first.
        OrderListFragment again = tab(orders, 0);
        Shop.waitFor(() -> rows(again).getChildCount() == 3
                && "已完成".contentEquals(((TextView) rows(again).getChildAt(0).findViewById(R.id.tv_status)).getText())
                && "待发货".contentEquals(((TextView) rows(again).getChildAt(1).findViewById(R.id.tv_status)).getText())
                && "已取消".contentEquals(((TextView) rows(again).getChildAt(2).findViewById(R.id.tv_status)).getText()));
        RecyclerView goods = rows(again).getChildAt(0).findViewById(R.id.rv);
        // A tap on a goods line inside an order row opens that order's detail with its id.
        Ui.tap(goods.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDescActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(shipped, detail.getStringExtra("orderId"));
    }

    @Test
    public void aTabShownAgainBeforeItsOrdersArriveListsEachOrderOnce() throws Exception {
        server.placeOrder(phone, "0", "2031", 1);
        server.placeOrder(phone, "0", "2021", 1);
        OrderActivity_ orders = Robolectric.buildActivity(OrderActivity_.class).setup().get();
        OrderListFragment unpaid = tab(orders, 1);
        Shop.waitFor(() -> rows(unpaid).getChildCount() == 2);
        // Two more visibility signals each ask for a reload while the list already holds the
        // orders; the wait requires both the data and the rows to stay at two, so a reload
        // replaces the list rather than appending to it.
        unpaid.setUserVisibleHint(true);
        unpaid.setUserVisibleHint(true);
        Shop.waitFor(() -> unpaid.orders.size() == 2 && rows(unpaid).getChildCount() == 2);
    }

    @Test
    public void cancelledOrdersAreDeletedFromTheGoodsOrderDetailAndFromTheList() throws Exception {
        String fromDetail = server.placeOrder(phone, "0", "2021", 1);
        server.placeOrder(phone, "0", "2031", 1);
        // The detail is opened for one of the two unpaid orders; delete is offered only after the
        // order is cancelled.
        Intent intent = OrderDescActivity_.intent(RuntimeEnvironment.getApplication()).orderId(fromDetail).type("2").get();
        OrderDescActivity_ detail = Robolectric.buildActivity(OrderDescActivity_.class, intent).setup().get();
        Shop.waitFor(() -> "等待付款".equals(Ui.text(detail, R.id.tv_status)));
        assertFalse(detail.findViewById(R.id.tv_delete).isShown());
        Ui.tap(detail, R.id.tv_cancel);
        Shop.waitFor(() -> "已取消".equals(Ui.text(detail, R.id.tv_status)));
        Ui.tap(detail, R.id.tv_delete);
        Shop.waitFor(detail::isFinishing);
        // Deleting from the detail removes only that order on the server and closes the screen.
        assertEquals(1, server.kept("orders", phone).size());

        OrderActivity_ orders = Robolectric.buildActivity(OrderActivity_.class).setup().get();
        OrderListFragment all = (OrderListFragment) orders.fragments.get(0);
        // The list then holds only the other order, where the same rule holds per row: cancel
        // first, then delete shows.
        Shop.waitFor(() -> rows(all).getChildCount() == 1);
        assertFalse(rows(all).getChildAt(0).findViewById(R.id.tv_delete).isShown());
        Ui.tap(rows(all).getChildAt(0).findViewById(R.id.tv_cancel));
        Shop.waitFor(() -> rows(all).getChildCount() == 1 && rows(all).getChildAt(0).findViewById(R.id.tv_delete).isShown());
        Ui.tap(rows(all).getChildAt(0).findViewById(R.id.tv_delete));
        // the list, now empty, shows its empty view in place of the rows
        Shop.waitFor(() -> all.stateView.getViewState() == MultiStateView.ViewState.EMPTY);
        assertTrue(server.kept("orders", phone).isEmpty());
    }

    @Test
    public void goodsOrderDetailPaysAndConfirmsReceiptOfTheShippedOrder() throws Exception {
        // Two of the same sku, so the detail counts 2 goods.
        String orderId = server.placeOrder(phone, "0", "2021", 2);
        Intent intent = OrderDescActivity_.intent(RuntimeEnvironment.getApplication()).orderId(orderId).type("2").get();
        OrderDescActivity_ detail = Robolectric.buildActivity(OrderDescActivity_.class, intent).setup().get();
        Shop.waitFor(() -> "等待付款".equals(Ui.text(detail, R.id.tv_status)));
        assertEquals("(共2件商品)", Ui.text(detail, R.id.tv_number));
        // Paying from the detail uses the detail's own pay dialog, and the status then moves to
        // "待发货".
        Ui.tap(detail, R.id.tv_pay);
        enterPassword(detail.payDialog.passwordView, "112233");
        Shop.waitFor(() -> "待发货".equals(Ui.text(detail, R.id.tv_status)));
        // Shipping is set on the server and read by a new detail screen built from the same
        // intent.
        server.ship(phone, orderId);
        OrderDescActivity_ shipped = Robolectric.buildActivity(OrderDescActivity_.class, intent).setup().get();
        Shop.waitFor(() -> "待收货".equals(Ui.text(shipped, R.id.tv_status)));
        Ui.tap(shipped, R.id.tv_confirm_receipt);
        Ui.answer("是");
        Shop.waitFor(() -> "已完成".equals(Ui.text(shipped, R.id.tv_status)));
        Ui.tap(shipped, R.id.tv_logistics);
        OrderTrackActivity_ track = Shop.follow(shipped, OrderTrackActivity_.class);
        RecyclerView steps = track.findViewById(R.id.rv);
        Shop.waitFor(() -> steps.getChildCount() == 1);
        // The track screen lists one step whose text contains "SF" followed by the order id.
        assertTrue(Ui.firstText(steps.getChildAt(0)).contains("SF" + orderId));
    }

    @Test
    public void foodOrderDetailCountsDownTheTimeLeftToPayAndKnightOrderDetailShowsItsGifts() throws Exception {
        // A food order of two items at shop 105; its detail counts down the time left to pay in
        // minutes and shows a paid total of 30.00.
        String food = server.placeOrder(phone, "105", "1021", 2);
        Intent foodIntent = OrderFoodDescActivity_.newIntentBuilder(RuntimeEnvironment.getApplication()).withOrderId(food).withType("1").get();
        OrderFoodDescActivity_ foodDetail = Robolectric.buildActivity(OrderFoodDescActivity_.class, foodIntent).setup().get();
        Shop.waitFor(() -> Ui.text(foodDetail, R.id.tv_down_time).contains("分"));
        assertEquals("实付：¥30.00", Ui.text(foodDetail, R.id.tv_total_price));

        // A knight order's detail loads the gift's picture and names the gift with its "(赠品)"
        // label.
        String knight = server.placeOrder(phone, "105", "3111", 1);
        Intent knightIntent = OrderKnightDescActivity_.intentBuilder(RuntimeEnvironment.getApplication()).setOrderId(knight).setType("1").get();
        OrderKnightDescActivity_ knightDetail = Robolectric.buildActivity(OrderKnightDescActivity_.class, knightIntent).setup().get();
        Shop.waitFor(() -> Shop.pictureShown(knightDetail.findViewById(R.id.riv3)));
        assertEquals("骑士头盔(赠品)", Ui.text(knightDetail, R.id.tv_compose_name2));
    }

    /** The detail of an unpaid booking of a session starting in three hours, booking open for two. */
    private OrderAppointDescActivity_ appointmentDetail() {
        // The order placed is a goods order; the session's name and times reach the screen only
        // through the productResult extra.
        String orderId = server.placeOrder(phone, "0", "2021", 1);
        ProductResult session = new ProductResult();
        session.productName = "周末剧本杀拼场";
        SkuInfoResult booking = new SkuInfoResult();
        // Times are epoch milliseconds as strings: the session starts in three hours and ends in
        // six, and booking closes in two.
        booking.startTime = String.valueOf(System.currentTimeMillis() + 3 * 3600_000L);
        booking.endTime = String.valueOf(System.currentTimeMillis() + 6 * 3600_000L);
        booking.endBookingTime = String.valueOf(System.currentTimeMillis() + 2 * 3600_000L);
        session.attrInfo = booking;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAppointDescActivity_.class)
                .putExtra("orderId", orderId).putExtra("productResult", session);
        return Robolectric.buildActivity(OrderAppointDescActivity_.class, intent).setup().get();
    }

    @Test
    public void appointmentOrderCountsDownToTheEndOfBooking() throws Exception {
        OrderAppointDescActivity_ detail = appointmentDetail();
        Shop.waitFor(() -> Ui.text(detail, R.id.tv_count_downtime).length() > 0);
        String left = Ui.text(detail, R.id.tv_count_downtime);
        // The countdown runs to the booking close, two hours after the extra was built; a moment
        // has passed when the text is read, so it may show 1小时59分, or 2小时 depending on how the
        // screen rounds.
        assertTrue(left, left.contains("1小时59分") || left.contains("2小时"));
    }

    @Test
    public void aCancelledAppointmentOffersNeitherPayNorCancel() throws Exception {
        OrderAppointDescActivity_ detail = appointmentDetail();
        // Pay shows once the order has loaded; cancelling must hide both pay and cancel.
        Shop.waitFor(() -> detail.payText.getVisibility() == View.VISIBLE);
        Ui.tap(detail, R.id.tv_cancel_order);
        Shop.waitFor(() -> "已取消".equals(Ui.text(detail, R.id.tv_status)));
        assertEquals(View.GONE, detail.payText.getVisibility());
        assertEquals(View.GONE, detail.cancelOrderText.getVisibility());
    }
}
