/*
 * Robolectric tests that drive the carnival screens against the ShopServer from setUp, signed in
 * as a phone whose token and store 105 sit in preferences. carnival() opens CarnivalActivity_ and
 * waits for its product. Each test then taps through Ui, gets each newly started screen with
 * Shop.follow, and waits with Shop.waitFor before asserting, because the screens load and pay
 * asynchronously. Payments are checked twice: on the screen's shown cost, and in the balance the
 * server keeps for the phone.
 */
package com.SybeVex.doMain.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.astrolabe.AstrolabeActivity_;
import com.SybeVex.doMain.pay.OrderConfirmFoodActivity_;
import com.SybeVex.doMain.pay.SuccessFoodActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.haibin.calendarview.Calendar;

import java.time.LocalDate;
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
 * The carnival from the home menu's 嘉年华 row: a day's activity and its tickets bought and paid,
 * the month calendar, the ticket centre's sorts and the astrolabe, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CarnivalJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    /**
     * The server from setUp; tests read the phone's user fields back from it to see what the app's
     * requests changed.
     */
    private ShopServer server;
    /**
     * The phone every server lookup in a test is keyed by, taken from Shop.newPhone.
     */
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        // Written after the process reset and before any activity is built, so the first requests
        // already carry this phone's token.
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        SPUtils.getInstance().put("shopId", 105);
        // Set on the server up front, so the confirm screen takes the password-popup path; the
        // payment test types 192837 back in.
        server.setPayPassword(phone, "192837");
    }

    /**
     * Returns only once the product has loaded and tv_name shows 冬日嘉年华, so callers can tap without
     * racing the first request.
     */
    private static CarnivalActivity_ carnival() throws InterruptedException {
        CarnivalActivity_ carnival = Robolectric.buildActivity(CarnivalActivity_.class).setup().get();
        Shop.waitFor(() -> carnival.product != null && "冬日嘉年华".contentEquals(((TextView) carnival.findViewById(R.id.tv_name)).getText()));
        return carnival;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, so comparisons rely on every row
        // fitting the w400dp-h1600dp window; everything from the first '(' on is dropped, so
        // "A(B)" compares as "A".
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().replaceAll("\\(.*", ""));
        return names;
    }

    @Test
    public void todaysActivityTicketsAreChosenCountedAndPaid() throws Exception {
        CarnivalActivity_ carnival = carnival();
        String today = LocalDate.now().toString();
        // The activity runs today from 10:00 to 18:00, and both ends repeat today's ISO yyyy-MM-dd
        // date.
        assertEquals(today + " 10:00 ~ " + today + " 18:00", Ui.text(carnival, R.id.tv_time2));
        Ui.tap(carnival, R.id.rl_buy);
        CarnivalDetailActivity_ tickets = Shop.follow(carnival, CarnivalDetailActivity_.class);
        RecyclerView specs = tickets.findViewById(R.id.norms_rv);
        // One spec row and a default sku must be in place before the tap on 儿童票, or the tap would
        // hit an unbound list.
        Shop.waitFor(() -> specs.getChildCount() == 1 && tickets.selectedSku != null);
        Ui.tap(Ui.withText(specs, "儿童票"));
        // The count starts at 1, so one increase makes two child tickets: ¥96.0 is 2 × ¥48.0.
        Ui.tap(tickets, R.id.tv_increase);
        assertEquals("¥96.0", Ui.text(tickets, R.id.tv_cost));
        Ui.tap(tickets, R.id.tv_buy);
        // The buy request replies asynchronously, so the next activity exists only after that
        // reply.
        Shop.waitFor(() -> shadowOf(tickets).peekNextStartedActivity() != null);
        OrderConfirmFoodActivity_ confirm = Shop.follow(tickets, OrderConfirmFoodActivity_.class);
        // hasPayPassword must have loaded too, because it decides whether the commit opens the
        // password popup.
        Shop.waitFor(() -> "¥96.0".equals(Ui.text(confirm, R.id.tv_cost)) && confirm.hasPayPassword);
        Ui.tap(confirm, R.id.tv_commit_order);
        Shop.waitFor(() -> confirm.passwordPopup.isShowing());
        // Filling every digit submits the payment; no separate confirm tap follows.
        confirm.passwordPopup.passwordView.setPassword("192837");
        Shop.waitFor(confirm::isFinishing);
        Shop.follow(confirm, SuccessFoodActivity_.class);
        // The wallet tests' figures (600.00 after a 100 recharge, 302.00 after 198 spent) put a
        // new phone at 500.00, and 500.00 − 96.0 = 404.00.
        assertEquals("404.00", server.userField(phone, "amount"));
    }

    @Test
    public void aTicketWithTwoSpecsIsTheSkuOfBothChosenValues() throws Exception {
        // Opened straight on product 201 with sku 2011 preselected, bypassing the carnival screen.
        CarnivalDetailActivity_ tickets = Shop.open(CarnivalDetailActivity_.class, CarnivalDetailActivity_.builder(RuntimeEnvironment.getApplication()).withId("201").withSkuId("2011").withState(1).get());
        RecyclerView specs = tickets.findViewById(R.id.norms_rv);
        Shop.waitFor(() -> specs.getChildCount() == 2 && tickets.selectedSku != null);
        // Choosing M in one spec and 蓝 in the other selects the sku that matches both values,
        // 2014, and the cost follows it to ¥319.0.
        Ui.tap(Ui.withText(specs, "M"));
        Ui.tap(Ui.withText(specs, "蓝"));
        assertEquals("2014", tickets.selectedSku.getSkuId());
        assertEquals("¥319.0", Ui.text(tickets, R.id.tv_cost));
    }

    @Test
    public void calendarMarksTheActivityDaysOfAnEarlierMonth() throws Exception {
        CarnivalActivity_ carnival = carnival();
        // The loop below turns back from this month to this date's month: six or seven taps,
        // depending on today's day of the month.
        LocalDate festival = LocalDate.now().minusDays(210);
        LocalDate shown = LocalDate.now().withDayOfMonth(1);
        // Compares the first days of months, so the loop stops on the festival's month whatever
        // the day.
        while (shown.isAfter(festival.withDayOfMonth(1))) {
            Ui.tap(carnival.dialog.findViewById(R.id.iv_left_arrow));
            shown = shown.minusMonths(1);
            // a month at a time, as a user turns them: each month's marks arrive before the next is asked
            String month = shown.getYear() + "年" + shown.getMonthValue() + "月";
            Shop.waitFor(() -> month.contentEquals(((TextView) carnival.dialog.findViewById(R.id.tv_month)).getText()));
            Shop.rest(300);
        }
        // Only the shown month's days are scanned, so day numbers are unique; the wait polls until
        // that day carries a scheme mark.
        Shop.waitFor(() -> {
            for (Calendar day : carnival.calendarView.getCurrentMonthDays()) {
                if (day.getDay() == festival.getDayOfMonth()) return day.hasScheme();
            }
            return false;
        });
    }

    @Test
    public void ticketCentreSortsByTimePriceAndHeatAndSearches() throws Exception {
        CarnivalActivity_ carnival = carnival();
        Ui.tap(carnival, R.id.rl_buy);
        CarnivalDetailActivity_ tickets = Shop.follow(carnival, CarnivalDetailActivity_.class);
        // tv_right on the tickets screen opens the ticket centre.
        Ui.tap(tickets, R.id.tv_right);
        CarnivalListActivity_ centre = Shop.follow(tickets, CarnivalListActivity_.class);
        RecyclerView list = centre.findViewById(R.id.rv);
        // All four activities must be laid out before names() runs, since it sees only child
        // views.
        Shop.waitFor(() -> list.getChildCount() == 4);
        assertEquals(List.of("初夏音乐节", "春日花车巡游", "冬日嘉年华", "骑士之夜"), names(list));
        // ll_price toggles direction: the first tap gives one price order and the second gives its
        // exact reverse.
        Ui.tap(centre, R.id.ll_price);
        Shop.waitFor(() -> names(list).equals(List.of("春日花车巡游", "初夏音乐节", "骑士之夜", "冬日嘉年华")));
        Ui.tap(centre, R.id.ll_price);
        Shop.waitFor(() -> names(list).equals(List.of("冬日嘉年华", "骑士之夜", "初夏音乐节", "春日花车巡游")));
        Ui.tap(centre, R.id.ll_heat);
        // 冬日嘉年华 heads the list after the second price tap, so a different head shows the heat sort
        // has applied.
        Shop.waitFor(() -> names(list).size() == 4 && !names(list).get(0).equals("冬日嘉年华"));
        List<String> byHeat = names(list);
        // Either heat direction is accepted; the two lists are each other's reverse.
        assertTrue(byHeat.equals(List.of("骑士之夜", "冬日嘉年华", "初夏音乐节", "春日花车巡游"))
                || byHeat.equals(List.of("春日花车巡游", "初夏音乐节", "冬日嘉年华", "骑士之夜")));
        // The search runs on the tv_right tap and keeps only the activity whose name contains 骑士.
        Ui.type(centre, R.id.et_search, "骑士");
        Ui.tap(centre, R.id.tv_right);
        Shop.waitFor(() -> names(list).equals(List.of("骑士之夜")));
    }

    @Test
    public void astrolabeNeedsThePlaceAndTimeAndReadsTheBirthHour() throws Exception {
        CarnivalActivity_ carnival = carnival();
        // Granted before the tap that opens the astrolabe, since nothing later in the test answers
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.tap(carnival, R.id.tv_right);
        AstrolabeActivity_ astrolabe = Shop.follow(carnival, AstrolabeActivity_.class);
        Ui.type(astrolabe, R.id.et_nickname, "小星");
        // With a nickname but no place, computing stops at the place check first.
        Ui.tap(astrolabe, R.id.tv_compute);
        assertEquals("请选择您的出生省份及地级市", Ui.toast());

        // The failed compute opens the address picker by itself; its default selection is
        // confirmed as it stands.
        Shop.waitFor(() -> astrolabe.addressPicker.getPickerView() != null && astrolabe.addressPicker.getPickerView().isShowing());
        Ui.answer("确定");
        Ui.tap(astrolabe, R.id.tv_compute);
        assertEquals("请选择您的出生年月日和时间", Ui.toast());

        Ui.tap(astrolabe, R.id.tv_time);
        // The five values go to wheels 0 to 4 in order: year, month, day, hour, minute.
        int[] born = {2000, 3, 25, 14, 30};
        for (int i = 0; i < born.length; i++) astrolabe.timePicker.getWheel(i).setValue(born[i]);
        Ui.answer("确定");
        Ui.tap(astrolabe, R.id.tv_compute);
        // The result is computed asynchronously; once tv_asce is filled, both sign fields are set.
        Shop.waitFor(() -> Ui.text(astrolabe, R.id.tv_asce).length() > 0);
        assertEquals("白羊座", Ui.text(astrolabe, R.id.tv_dsce));
        assertEquals("天蝎座", Ui.text(astrolabe, R.id.tv_asce));
    }
}
