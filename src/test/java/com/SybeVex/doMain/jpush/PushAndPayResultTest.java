/*
 * Delivers push events to the app's receiver the way the platform would, and feeds WeChat pay
 * answers to the pay entry screen, then checks which screen each one starts or what it tells the
 * user. setUp signs a fresh phone in by storing its server token, and some tests place orders or
 * notices on the server before pushing. push builds the broadcast, proves the manifest routes it
 * to JpushReceiver, delivers it and drains the main looper. started then takes the next launched
 * screen and checks its class, so the launches are read back in the order the pushes caused them.
 */
package com.SybeVex.doMain.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.SybeVex.doMain.user.MessageActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderDescActivity_;
import com.SybeVex.doMain.user.order.OrderFoodDescActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.SybeVex.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/** Push notifications as the push service hands them to the app's receiver, and WeChat's pay answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PushAndPayResultTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    /**
     * Runs before every test, so each test gets a new phone whose token is stored under "token"
     * before any screen or receiver is built.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        SPUtils.getInstance().put("token", server.tokenFor(phone));
    }

    /**
     * Hands a notification event ("opened" or "arrived") with its extras to the receiver the
     * manifest names, created for the broadcast as the system does.
     */
    private static void push(String event, String extras) {
        Intent broadcast = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory("com.SybeVex").setPackage("com.SybeVex")
                .putExtra("event", event).putExtra("cn.jpush.android.EXTRA", extras);
        // Resolving through the package manager checks the manifest's intent filter, so a changed
        // action, category, package or receiver name fails here instead of the push silently
        // reaching nothing.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(JpushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // A new receiver instance for each broadcast matches how the system delivers them; the
        // application is the context because no activity hands pushes over.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
        // Work the receiver posts to the main thread, such as starting a screen, runs only once
        // the looper is idled, so the launch is queued before push returns.
        ShadowLooper.idleMainLooper();
    }

    private static Intent started(Activity top, Class<?> screen) {
        // Consumes the next started intent, so each call checks exactly one launch.
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openedNotificationsOpenTheOrderByCategoryTheMessagesOrTheBalance() throws Exception {
        // Jump "2" carrying this order's id in "only" must open the food order detail for that
        // very order, while jumps "3" and "8" need no extras to open their screens.
        String orderId = server.placeOrder(phone, "105", "1021", 2);
        MessageActivity_ top = Robolectric.buildActivity(MessageActivity_.class).setup().get();
        push("opened", "{\"jump\":\"2\",\"classifyId\":\"781\",\"only\":\"" + orderId + "\"}");
        assertEquals(orderId, started(top, OrderFoodDescActivity_.class).getStringExtra("orderId"));
        push("opened", "{\"jump\":\"3\"}");
        started(top, MessageActivity_.class);
        push("opened", "{\"jump\":\"8\"}");
        started(top, BalanceActivity_.class);
    }

    @Test
    public void anOpenedNotificationWithNoScreenOpenStartsItsScreenAndOneWithoutJumpIsIgnored() {
        // No activity is built in this test, so the receiver has only the application to start
        // from; the first two pushes have no jump, so the next started activity can only come from
        // the third.
        push("opened", "{}");
        push("arrived", "{}");
        push("opened", "{\"jump\":\"3\"}");
        Intent messages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageActivity_.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void arrivedVerifiedNoticeIsMarkedReadAndOffersItsOrder() throws Exception {
        String orderId = server.placeOrder(phone, "105", "2011", 1);
        String noticeId = server.addNotice(phone, "订单已核销", "4");
        MessageActivity_ top = Robolectric.buildActivity(MessageActivity_.class).setup().get();
        // Unlike "opened", an "arrived" push acts without a tap: the notice named by noticeId is
        // marked read on the server, and a dialog offers the order, whose "是" answer opens the
        // order detail.
        push("arrived", "{\"jump\":\"4\",\"classifyId\":\"794\",\"only\":\"" + orderId + "\",\"noticeId\":\"" + noticeId + "\"}");
        // Marking the notice read is a server call, so the test waits for the unread count to
        // reach zero before answering the dialog.
        Shop.waitFor(() -> server.unreadNotices(phone) == 0);
        Ui.answer("是");
        assertEquals(orderId, started(top, OrderDescActivity_.class).getStringExtra("orderId"));
    }

    @Test
    public void weChatPayAnswerIsToldAndClosesItsScreen() {
        // told[i] is the toast expected for codes[i]: 0 gives "支付成功", -1 gives "支付错误-1" with the
        // code appended, and -2 gives "用户取消".
        String[] told = {"支付成功", "支付错误-1", "用户取消"};
        int[] codes = {0, -1, -2};
        for (int i = 0; i < codes.length; i++) {
            // A new entry screen for every answer, since each answer must finish the screen it
            // arrives on.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp answer = new PayResp();
            answer.errCode = codes[i];
            entry.onResp(answer);
            assertEquals(told[i], Ui.toast());
            assertTrue(entry.isFinishing());
        }
    }
}
