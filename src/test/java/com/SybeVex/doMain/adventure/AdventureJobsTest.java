/*
 * Exercises the adventure screens against a local ShopServer, signing a fresh phone in only where
 * a test needs it. setUp gives each test new process state, a server and a phone, and stores shop
 * 105. signIn then stores the server's token for that phone and sets the pay password that the
 * reservation test types at payment. Tests open screens directly or follow the intents one screen
 * starts. They wait on list contents before reading them.
 */
package com.SybeVex.doMain.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.user.reserve.ReserveDetailActivity_;
import com.SybeVex.doMain.user.reserve.ReserveRecordActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.donkingliang.labels.LabelsView;

import java.time.LocalDate;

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
 * Adventures from the home menu's 冒险家 row: the adventure home, lists and search, a detail
 * reserved and paid for two people, and the reservation records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AdventureJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    /**
     * Both are set anew in setUp, and the phone keys every server-side lookup below.
     */
    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before the shop id is stored, so that write lands in the new state.
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        SPUtils.getInstance().put("shopId", 105);
    }

    /**
     * Must run before the screen that needs a session is opened or tapped. The first test calls it
     * midway to show the same link behaving differently once signed in.
     */
    private void signIn() {
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        server.setPayPassword(phone, "102938");
    }

    /**
     * Reads the first laid-out row. Callers wait for the row count first, because an empty list
     * returns null from getChildAt(0).
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void adventureHomeListsTheThreeKindsAndItsMoreLinksAskASignedOutUserToSignIn() throws Exception {
        AdventureActivity_ home = Robolectric.buildActivity(AdventureActivity_.class).setup().get();
        RecyclerView immerse = home.findViewById(R.id.rv_immerse);
        RecyclerView logic = home.findViewById(R.id.rv_logic);
        RecyclerView script = home.findViewById(R.id.rv_script);
        // All three lists must hold their single row before any of them is read.
        Shop.waitFor(() -> immerse.getChildCount() == 1 && logic.getChildCount() == 1 && script.getChildCount() == 1);
        assertEquals("星际互动剧场", Ui.firstText(immerse.getChildAt(0)));
        assertEquals("古堡解谜", Ui.firstText(logic.getChildAt(0)));
        Ui.tap(home, R.id.rl_more_logic);
        // Signed out, the more link opens SMS login instead of the list.
        assertEquals(LoginSmsActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn();
        Ui.tap(home, R.id.rl_more_logic);
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(AdventureListActivity_.class.getName(), more.getComponent().getClassName());
        // The logic section's more link passes position 1 to the list screen.
        assertEquals(1, more.getIntExtra("position", 0));
        Ui.tap(logic.getChildAt(0));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(AdventureDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The logic row opens its detail with id "501", the same id the reservation test opens
        // directly.
        assertEquals("501", detail.getStringExtra("id"));
    }

    @Test
    public void searchFindsAdventuresByNameWithTheirTags() throws Exception {
        AdventureActivity_ home = Robolectric.buildActivity(AdventureActivity_.class).setup().get();
        Ui.tap(home, R.id.et_search);
        // The home search field only opens a separate search screen, and the query is typed there.
        SearchActivity_ search = Shop.follow(home, SearchActivity_.class);
        Ui.type(search, R.id.et_search, "疑案");
        Ui.tap(search, R.id.tv_right);
        RecyclerView results = search.findViewById(R.id.rv);
        Shop.waitFor(() -> results.getChildCount() == 1);
        assertEquals("雾都疑案", firstTitle(results));
        RecyclerView tags = results.getChildAt(0).findViewById(R.id.rv_shape);
        // Tags load into a list nested in the result row, so they need their own wait.
        Shop.waitFor(() -> tags.getChildCount() == 2);
        assertEquals("八人", Ui.firstText(tags.getChildAt(0)));
    }

    @Test
    public void detailReservesTwoPeopleOnAMarkedDaysSessionAndPaysFromTheBalance() throws Exception {
        signIn();
        Intent intent = AdventureDetailActivity_.intentBuilder(RuntimeEnvironment.getApplication()).setId("501").get();
        AdventureDetailActivity_ detail = Robolectric.buildActivity(AdventureDetailActivity_.class, intent).setup().get();
        LabelsView sessions = detail.findViewById(R.id.lv_session);
        Shop.waitFor(() -> sessions.getChildCount() == 3);
        Ui.tap(sessions.getChildAt(1));
        // Tapping the second of the three sessions selects index 1.
        assertEquals(java.util.List.of(1), sessions.getSelectLabels());
        Ui.tap(detail, R.id.tv_reserve);
        ReserveActivity_ reserve = Shop.follow(detail, ReserveActivity_.class);
        Shop.waitFor(() -> reserve.adventureDetail != null);

        // the next fifteen days are marked; a day without sessions says so
        assertTrue(Ui.day(reserve.calendarView, LocalDate.now()).hasScheme());
        // Twenty days ahead is past the fifteen marked days, so clicking it gives the no-session
        // toast. The calendar is scrolled back before tomorrow is picked.
        reserve.calendarView.performClick(Ui.day(reserve.calendarView, LocalDate.now().plusDays(20)));
        assertEquals("这一天没有场次啦~", Ui.toast());
        reserve.calendarView.scrollToCurrent();
        reserve.calendarView.performClick(Ui.day(reserve.calendarView, LocalDate.now().plusDays(1)));
        LabelsView daySessions = reserve.findViewById(R.id.lv_session);
        Shop.waitFor(() -> daySessions.getChildCount() == 2);
        Ui.tap(daySessions.getChildAt(0));
        // Tapping the second session after the first leaves only index 1 selected, so one session
        // is chosen at a time.
        Ui.tap(daySessions.getChildAt(1));
        assertEquals(java.util.List.of(1), daySessions.getSelectLabels());
        Ui.tap(reserve, R.id.tv_increase);
        // One tap on increase raises the count from 1 to 2 people.
        assertEquals("2", Ui.text(reserve, R.id.tv_count_input));

        Ui.tap(reserve, R.id.rl_reserve_user);
        ((EditText) reserve.userDialog.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) reserve.userDialog.findViewById(R.id.et_phone)).setText(phone);
        Ui.tap(reserve.userDialog.findViewById(R.id.tv_save));
        assertFalse(reserve.userDialog.isShowing());

        // The order is committed only after both the user and the pay-password flag have loaded.
        Shop.waitFor(() -> reserve.user != null && reserve.setPassword);
        Ui.tap(reserve, R.id.tv_commit_order);
        Shop.waitFor(() -> reserve.ppDialog.isShowing());
        // A wrong password retitles the dialog with the error and leaves it open. The right one is
        // then accepted and the screen finishes.
        reserve.ppDialog.passwordView.setPassword("000000");
        Shop.waitFor(() -> "支付密码错误".contentEquals(reserve.ppDialog.getTitleView().getText()));
        reserve.ppDialog.passwordView.setPassword("102938");
        Shop.waitFor(reserve::isFinishing);
        // 244.00 is left, and the cost shown below contains 256; together they make 500.
        assertEquals("244.00", server.userField(phone, "amount"));
        ReserveDetailActivity_ booked = Shop.follow(reserve, ReserveDetailActivity_.class);
        Shop.waitFor(() -> ((ImageView) booked.findViewById(R.id.iv_code)).getDrawable() != null);
        // The regex keeps only the yyyy-MM-dd date inside the label, so the surrounding text does
        // not matter. That date must be tomorrow, the day picked.
        assertEquals(LocalDate.now().plusDays(1).toString(), Ui.text(booked, R.id.tv_reserve_date).replaceAll(".*(\\d{4}-\\d{2}-\\d{2}).*", "$1"));
        assertTrue(Ui.text(booked, R.id.tv_cost).contains("256"));
    }

    @Test
    public void reservationRecordsListTheUsersReservationsAndTheirCancelDialogCloses() throws Exception {
        signIn();
        // One reservation is seeded on the server before the records screen loads, which gives the
        // list exactly one row.
        server.reserve(phone, "5004", "王小明", 6);
        ReserveRecordActivity_ records = Robolectric.buildActivity(ReserveRecordActivity_.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 1);
        // The cancel dialog is dismissed with its close icon, and afterwards the same row still
        // opens the reservation detail.
        Ui.tap(list.getChildAt(0).findViewById(R.id.tv_cancel));
        assertTrue(records.cancelDialog.isShowing());
        Ui.tap(records.cancelDialog.findViewById(R.id.iv_close));
        assertFalse(records.cancelDialog.isShowing());
        Ui.tap(list.getChildAt(0));
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(ReserveDetailActivity_.class.getName(), detail.getComponent().getClassName());
    }
}
