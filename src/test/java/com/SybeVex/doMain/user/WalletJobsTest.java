/*
 * Robolectric tests of the wallet side of the user centre against the ShopServer from setUp, with
 * only the phone's token stored. userCentre() builds UserActivity_, and balance() goes on to
 * BalanceActivity_ and waits for its three recharge options. Each test taps through Ui, gets each
 * started screen with Shop.follow, and waits with Shop.waitFor before asserting. Results are
 * checked on both sides: the screens' text, and what the server keeps for the phone (cart,
 * collection, orders, refunds, coupons and the amount field). Server helpers such as putInCart,
 * walletPaid and placeOrder set up the state the app then loads.
 */
package com.SybeVex.doMain.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.pay.OrderConfirmActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.account.PaymentQRCodeActivity_;
import com.SybeVex.doMain.user.account.RechargeDetailActivity_;
import com.SybeVex.doMain.user.account.RechargeHistoryActivity_;
import com.SybeVex.doMain.user.account.RefundActivity_;
import com.SybeVex.doMain.user.coupon.CouponActivity_;
import com.SybeVex.doMain.user.coupon.CouponBuyActivity_;
import com.SybeVex.doMain.user.coupon.CouponDescActivity_;
import com.SybeVex.doMain.user.coupon.CouponListActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;

import app.ui.coupon.CouponFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * The cart, balance and recharge, recharge refunds, coupons and the payment code, from the user
 * centre, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WalletJobsTest {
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
    }

    private static UserActivity_ userCentre() {
        // A new activity is built on each call; nothing here waits for its data.
        return Robolectric.buildActivity(UserActivity_.class).setup().get();
    }

    private BalanceActivity_ balance() throws InterruptedException {
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.ll_account_balance);
        BalanceActivity_ balance = Shop.follow(user, BalanceActivity_.class);
        // Three labels in lv_price mean the recharge options have loaded.
        Shop.waitFor(() -> ((LabelsView) balance.findViewById(R.id.lv_price)).getChildCount() == 3);
        return balance;
    }

    @Test
    public void cartChangesQuantitiesMovesGoodsToFavouritesAndChecksTheChosenOut() throws Exception {
        // dress goods are sold by the whole chain: their cart lines are at shop 0
        server.putInCart(phone, 0, "2011", 1);
        server.putInCart(phone, 0, "2031", 2);
        server.addAddress(phone, "张三", true);
        UserActivity_ user = userCentre();
        // iv_right on the user centre opens the cart.
        Ui.tap(user, R.id.iv_right);
        MyCartActivity_ cart = Shop.follow(user, MyCartActivity_.class);
        RecyclerView rows = cart.findViewById(R.id.rv);
        Shop.waitFor(() -> rows.getChildCount() == 2);

        // isShown is asserted first because performClick fires even on a hidden view.
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_increase).isShown());
        rows.getChildAt(0).findViewById(R.id.tv_increase).performClick();
        Shop.waitFor(() -> server.kept("cart", phone).get(0).get("number").getAsInt() == 2);

        // tv_right switches the cart into the editing state for the move, and is tapped again
        // before checkout.
        Ui.tap(cart, R.id.tv_right);
        Ui.tap(rows.getChildAt(1).findViewById(R.id.checkbox));
        Ui.tap(cart, R.id.tv_move);
        Shop.waitFor(() -> "成功".equals(Ui.toast()) && cart.skus.size() == 2 && rows.getChildCount() == 2);
        // The moved row's sku 2031 is kept in favourites as product 203.
        assertEquals("203", server.kept("collection", phone).get(0).get("productId").getAsString());

        Ui.tap(cart, R.id.tv_right);
        // cb_all chooses both rows for checkout.
        Ui.tap(cart, R.id.cb_all);
        Ui.tap(cart, R.id.tv_buy);
        Shop.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        OrderConfirmActivity_ confirm = Shop.follow(cart, OrderConfirmActivity_.class);
        // Both skus reach the confirm screen in shopCartStr.
        assertTrue(confirm.shopCartStr.contains("2011") && confirm.shopCartStr.contains("2031"));
        // the app sends each chosen line's quantity as its selection
        assertEquals(2, server.kept("cart", phone).get(0).get("selected").getAsInt());
        Shop.waitFor(() -> confirm.goodsList.getChildCount() == 2);
    }

    @Test
    public void rechargeOptionsShowTheirBonusAndARechargeOrdersTheChosenOptionsPrice() throws Exception {
        BalanceActivity_ balance = balance();
        LabelsView options = balance.findViewById(R.id.lv_price);
        // Each label shows its price and its bonus; option 1 is 200 with 20 given on top.
        assertEquals("200元\n赠送20元", ((TextView) options.getChildAt(1)).getText().toString());
        // Before any tap, the button credits 100.0, the credit of the option selected by default.
        assertEquals("立即充值(到账100.0元)", Ui.text(balance, R.id.tv_charge));
        options.getChildAt(1).performClick();
        assertEquals(List.of(1), options.getSelectLabels());
        // Selecting option 1 updates the credit to 200 + 20 = 220.0.
        assertEquals("立即充值(到账220.0元)", Ui.text(balance, R.id.tv_charge));
        RecyclerView gifts = balance.findViewById(R.id.rv);
        // Counts adapter items, not laid-out rows.
        assertEquals(3, gifts.getAdapter().getItemCount());

        Ui.tap(balance, R.id.tv_charge);
        // Answering the confirm dialog with 立即充值 opens the pay-type dialog.
        Ui.answer("立即充值");
        assertTrue(balance.payTypeDialog.isShowing());
        balance.payTypeDialog.findViewById(R.id.rl_wx_pay).performClick();
        // Waiting for prepayId as well as the order shows the payment step reached the server too.
        Shop.waitFor(() -> !server.kept("orders", phone).isEmpty() && server.kept("orders", phone).get(0).has("prepayId"));
        JsonObject recharge = server.kept("orders", phone).get(0);
        // The order keeps the option's price of 200, not the 220 credited, with type 5 and
        // paymentMode 1.
        assertEquals("5", recharge.get("type").getAsString());
        assertEquals("200", recharge.get("price").getAsString());
        assertEquals("1", recharge.get("paymentMode").getAsString());
    }

    @Test
    public void aPaidRechargeIsListedAndRefundedUpToItsRefundableMoney() throws Exception {
        BalanceActivity_ balance = balance();
        Ui.tap(balance, R.id.tv_charge);
        Ui.answer("立即充值");
        balance.payTypeDialog.findViewById(R.id.rl_wx_pay).performClick();
        Shop.waitFor(() -> !server.kept("orders", phone).isEmpty() && server.kept("orders", phone).get(0).has("prepayId"));
        // This test keeps the default option, so the order is for 100.
        String orderId = server.kept("orders", phone).get(0).get("orderId").getAsString();
        // Marking it paid adds the 100 credit: 500.00 + 100 = 600.00.
        server.walletPaid(phone, orderId);
        assertEquals("600.00", server.userField(phone, "amount"));

        Ui.tap(balance, R.id.iv_right);
        // The menu labels carry trailing spaces and are matched as written.
        View history = Ui.withText(balance.popupMenu.getContentView(), "充值记录    ");
        history.performClick();
        RechargeHistoryActivity_ records = Shop.follow(balance, RechargeHistoryActivity_.class);
        RecyclerView list = records.findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 1);
        // The record shows the order id after the 订单编号： prefix.
        assertEquals("订单编号：" + orderId, ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_id)).getText().toString());
        list.getChildAt(0).performClick();
        RechargeDetailActivity_ detail = Shop.follow(records, RechargeDetailActivity_.class);
        Ui.tap(detail, R.id.iv_right);
        RefundActivity_ refund = Shop.follow(detail, RefundActivity_.class);
        // The refundable money equals the paid 100.
        assertEquals("100.00", Ui.text(refund, R.id.tv_money));

        // After one tv_one tap the amount exceeds what can be refunded, and no refund record is
        // kept.
        Ui.tap(refund, R.id.tv_one);
        Ui.tap(refund, R.id.tv_reflect);
        Ui.answer("确定");
        Shop.waitFor(() -> "提现金额超出可提现金额".equals(Ui.toast()));
        assertTrue(server.kept("refunds", phone).isEmpty());

        // Two deletes bring the amount back within the limit, and the kept withdrawal is 100.0.
        Ui.tap(refund, R.id.ll_delete);
        Ui.tap(refund, R.id.ll_delete);
        Ui.tap(refund, R.id.tv_reflect);
        Ui.answer("确定");
        Shop.waitFor(() -> Ui.tip() != null);
        Ui.answerTip("确定");
        // Confirming the tip closes the refund screen.
        assertTrue(refund.isFinishing());
        assertEquals("100.0", server.kept("refunds", phone).get(0).get("withdrawalMoney").getAsString());
    }

    @Test
    public void paymentCodeOpensFromTheBalanceMenu() throws Exception {
        BalanceActivity_ balance = balance();
        Ui.tap(balance, R.id.iv_right);
        Ui.withText(balance.popupMenu.getContentView(), "付款码    ").performClick();
        // Only the started intent is checked; the code screen itself is never created.
        assertEquals(PaymentQRCodeActivity_.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingUpForMoreCouponsShowsEachCouponOnce() throws Exception {
        // With the one coupon a new phone holds (the next test lists one), this paid order brings
        // the unused list to 11.
        server.walletPaid(phone, server.placeOrder(phone, "105", "9011", 10));
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_coupon);
        CouponActivity_ coupons = Shop.follow(user, CouponActivity_.class);
        CouponFragment unused = (CouponFragment) coupons.fragments.get(0);
        RecyclerView list = unused.getView().findViewById(R.id.rv);
        Shop.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // autoLoadMore reports that it started loading; after the pause the count is still 11, so
        // the next page adds no coupon twice.
        assertTrue(unused.refreshLayout.autoLoadMore());
        Shop.rest(2000);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void couponsListByStateAndABoughtCombinationCouponIsPaidFromTheBalance() throws Exception {
        server.setPayPassword(phone, "135790");
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_coupon);
        CouponActivity_ coupons = Shop.follow(user, CouponActivity_.class);
        CouponFragment unused = (CouponFragment) coupons.fragments.get(0);
        RecyclerView list = unused.getView().findViewById(R.id.rv);
        // A new phone has one unused coupon, shown at ¥10.00 in its detail.
        Shop.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        CouponDescActivity_ desc = Shop.follow(coupons, CouponDescActivity_.class);
        assertEquals("¥10.00", Ui.text(desc, R.id.tv_price));

        // the screen's buy button, not the one each coupon row hides
        View pager = coupons.findViewById(R.id.viewPager);
        ((ViewGroup) pager.getParent()).removeView(pager);
        Ui.tap(coupons, R.id.tv_buy);
        CouponListActivity_ shop = Shop.follow(coupons, CouponListActivity_.class);
        RecyclerView combinations = shop.findViewById(R.id.rv);
        Shop.waitFor(() -> combinations.getChildCount() == 2);
        combinations.getChildAt(0).findViewById(R.id.tv_buy).performClick();
        CouponBuyActivity_ buy = Shop.follow(shop, CouponBuyActivity_.class);
        assertEquals("双人游园组合券", Ui.text(buy, R.id.tv_name));
        Ui.tap(buy, R.id.tv_buy);
        com.SybeVex.doMain.user.coupon.OrderConfirmActivity_ confirm = Shop.follow(buy, com.SybeVex.doMain.user.coupon.OrderConfirmActivity_.class);
        // The password entry stays hidden until the order is committed.
        assertFalse(confirm.payPasswordLayout.isShown());
        Shop.waitFor(() -> confirm.userInfo != null);
        Ui.tap(confirm, R.id.tv_increase);
        // One increase makes two combinations: ¥198.0, so ¥99.0 each.
        assertEquals("¥198.0", Ui.text(confirm, R.id.tv_cost));
        Ui.tap(confirm, R.id.tv_commit_order);
        Shop.waitFor(() -> confirm.payPasswordLayout.isShown());

        ((GridPasswordView) confirm.findViewById(R.id.pswView1)).setPassword("000000");
        // A wrong password is rejected with a toast, and the entry still takes the next try.
        Shop.waitFor(() -> "支付密码错误".equals(Ui.toast()));
        ((GridPasswordView) confirm.findViewById(R.id.pswView1)).setPassword("135790");
        Shop.waitFor(() -> Ui.alert() != null);
        assertEquals("支付成功", shadowOf(Ui.alert()).getMessage().toString());
        // 500.00 − 198.0 = 302.00 on the server balance.
        assertEquals("302.00", server.userField(phone, "amount"));
        // Three kept coupons have state 0 after the purchase.
        assertEquals(3, server.kept("coupons", phone).stream().filter(c -> c.get("state").getAsInt() == 0).count());
        assertTrue(server.kept("cart", phone).isEmpty());
        Ui.answer("确定");
        // Answering the success alert leads back to the coupon screen.
        assertEquals(CouponActivity_.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
