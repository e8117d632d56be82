/*
 * Opens the script kill screen through its deep link, reaches a session's page from the list, and
 * checks the calendar's marked day. It then books the session through a link on that page and pays
 * from the balance with the pay password set in setUp. sessionPage finds a row in the second
 * fragment's list by its title and follows the screen the tap starts, so both tests share one path
 * into a session. The booking test's numbers all come from the session's price: two people cost
 * 176.0 and six cost more than the balance. Paying leaves 324.00.
 */
package com.SybeVex.doMain.kill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.pay.AppointActivity_;
import com.SybeVex.doMain.pay.AppointSucActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.order.OrderActivity_;
import com.SybeVex.doMain.web.DescActivity;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.haibin.calendarview.Calendar;

import app.attack.ui.CalendarFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * Script kill from its link: the sessions' list and calendars, a session's page, and its booking
 * paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScriptKillJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    /**
     * Stores shop 105 and the phone's token before any screen is built, and gives the phone the
     * pay password that the booking test types.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        SPUtils.getInstance().put("shopId", 105);
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        server.setPayPassword(phone, "102938");
    }

    private static ScriptKillActivity_ openByLink() {
        // An implicit view intent with the custom scheme; resolving it first checks that the
        // manifest's filter leads to ScriptKillActivity_ before the screen is opened with that
        // same intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("scriptkillactivity://open"));
        assertEquals(ScriptKillActivity_.class.getName(), link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        return Shop.open(ScriptKillActivity_.class, link);
    }

    /** The session's page from the list, opened on the row with this title. */
    private static DescActivity sessionPage(ScriptKillActivity_ scriptKill, String title) throws InterruptedException {
        // Fragment 1 holds the session list, which loads asynchronously, so the wait for its three
        // rows must come before any row is searched.
        RecyclerView list = scriptKill.fragments.get(1).getView().findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 3);
        // withText yields the view showing the title, not the row; climbing parents until the
        // list's direct child gives the row whose click opens the page.
        View row = Ui.withText(list, title);
        while (row.getParent() != list) row = (View) row.getParent();
        Ui.tap(row);
        return Shop.follow(scriptKill, DescActivity.class);
    }

    @Test
    public void linkOpensTheSessionsListAndTheCalendarsMarkedDayListsItsSessions() throws Exception {
        ScriptKillActivity_ scriptKill = openByLink();
        // Fragment 2 is the calendar of coming sessions; today is marked with a scheme only after
        // the sessions arrive, so clicking earlier would list nothing.
        CalendarFragment coming = (CalendarFragment) scriptKill.fragments.get(2);
        Calendar day = Ui.day(coming.calendarView, LocalDate.now());
        Shop.waitFor(day::hasScheme);
        coming.calendarView.performClick(day);
        Shop.waitFor(() -> coming.rv.getChildCount() == 1);
        assertEquals("夜场恐怖本", Ui.firstText(coming.rv.getChildAt(0).findViewById(R.id.tv_title)));

        // This title is picked from the list, not the calendar; its page must carry the product
        // type as an extra and load the detail page for id 803.
        DescActivity page = sessionPage(scriptKill, "往期欢乐本");
        assertEquals("SCRIPT_KILL", page.getIntent().getStringExtra("productType"));
        assertEquals("往期欢乐本", Ui.text(page, R.id.tv_title));
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("script-detail?id=803&type=SCRIPT_KILL"));
    }

    @Test
    public void sessionPageBooksTwoPeopleFromTheBalanceAfterAWrongPayPassword() throws Exception {
        DescActivity page = sessionPage(openByLink(), "周末剧本杀拼场");
        WebView web = page.webView;
        String html;
        // The shadowed web view only records the URL it was asked to load, so the page is fetched
        // directly from that URL to find the link a user would click.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The page's first link is handed to the page's WebViewClient as a click would be; true
        // means the app handled it itself, here by starting the booking screen.
        assertTrue(page.pageClient.shouldOverrideUrlLoading(web, link.group(1)));
        Intent booking = shadowOf(page).getNextStartedActivity();
        // The booking intent is resolved through the manifest rather than read as an explicit
        // component, since the link need not name a class.
        assertEquals(AppointActivity_.class.getName(), booking.resolveActivity(page.getPackageManager()).getClassName());
        AppointActivity_ appoint = Shop.open(AppointActivity_.class, booking);
        // Both the store and the user details must have loaded before the order can be priced and
        // checked against the balance.
        Shop.waitFor(() -> appoint.storeInfo != null && appoint.userInfo != null);
        assertEquals(View.GONE, appoint.payPasswordLayout.getVisibility());

        // six people cost more than the new user's balance: the screen asks for a recharge
        for (int i = 1; i < 6; i++) Ui.tap(appoint, R.id.tv_increase);
        Ui.tap(appoint, R.id.tv_commit_order);
        assertEquals(BalanceActivity_.class.getName(), shadowOf(appoint).getNextStartedActivity().getComponent().getClassName());
        // Five increments took the count to six; four decrements leave two. At 176.0 for two, one
        // seat is 88.0, so six would have cost 528.0.
        for (int i = 2; i < 6; i++) Ui.tap(appoint, R.id.tv_decrease);
        assertEquals("¥176.0", Ui.text(appoint, R.id.tv_cost));

        Ui.tap(appoint, R.id.tv_commit_order);
        // Only a total the balance covers shows the pay password entry instead of sending the user
        // to recharge.
        Shop.waitFor(() -> appoint.payPasswordLayout.getVisibility() == View.VISIBLE);
        appoint.passwordView.setPassword("000000");
        // A wrong password is answered by a toast while the entry stays open, so the right one is
        // typed into the same view.
        Shop.waitFor(() -> "支付密码错误".equals(Ui.toast()));
        appoint.passwordView.setPassword("102938");
        Shop.waitFor(appoint::isFinishing);
        // The 176.0 came off the balance, leaving 324.00, so the new user started with 500.00.
        assertEquals("324.00", server.userField(phone, "amount"));

        // The success screen is the one started as the booking screen finished; its session name
        // loads afterwards, hence the wait.
        AppointSucActivity_ done = Shop.follow(appoint, AppointSucActivity_.class);
        Shop.waitFor(() -> "周末剧本杀拼场".equals(Ui.text(done, R.id.tv_name)));
        assertEquals("4", Ui.text(done, R.id.tv_max_stock));
        Ui.tap(done, R.id.tv_to_order);
        assertEquals(OrderActivity_.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The share helper appears asynchronously, and tapping share before it exists would leave
        // nothing to tap in it.
        Shop.waitFor(() -> done.shareHelper != null);
        Ui.tap(done, R.id.tv_share);
        Ui.tap(done.shareHelper.findViewById(R.id.ll_link));
        assertEquals("已复制链接", Ui.toast());
        ClipboardManager clipboard = (ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the link on the system clipboard, where its text must carry
        // id=801&unique=8011.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("id=801&unique=8011"));
    }
}
