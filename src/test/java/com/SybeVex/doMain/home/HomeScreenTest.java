/*
 * Opens MainActivity_ as the launcher would and checks HomeFragment against the shop server: the
 * nearest store and its five menu rows, the sign-in state, the update and order-notice dialogs,
 * the store picker round trip, the two-press back exit and the guide that leads home. setUp starts
 * each test in a fresh process with no token stored, so users are signed out unless a test puts
 * one in. It sets the server's app version to 1.58.8; newerVersionOffersTheUpdate raises it to
 * 1.59.0 to get the update offer.
 */
package com.SybeVex.doMain.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.SybeVex.doMain.adventure.AdventureActivity_;
import com.SybeVex.doMain.attack.KnightActivity_;
import com.SybeVex.doMain.dress.DressListActivity_;
import com.SybeVex.doMain.exercise.CarnivalActivity_;
import com.SybeVex.doMain.food.FoodActivity_;
import com.SybeVex.doMain.food.SalesRoomActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.testing.Shop;
import com.blankj.utilcode.util.SPUtils;

import app.home.HomeFragment;
import app.ui.guide.GuideActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * The home screen as the launcher opens it: MainActivity hosting HomeFragment, against the shop
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeScreenTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        server.setAppVersion("1.58.8", false);
    }

    /**
     * The home screen counts as ready only when the menu adapter has five items and all five rows
     * are attached, since menuRows reads attached children.
     */
    private MainActivity_ openHome() throws InterruptedException {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.rv);
        Shop.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 5 && menu.getChildCount() == 5);
        return activity;
    }

    /**
     * Returns the first shown AlertDialog, or null if none has been shown yet, so it can also
     * serve as a wait condition.
     */
    private static AlertDialog alert() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) return (AlertDialog) dialog;
        }
        return null;
    }

    /**
     * Keys each attached row by its tv_name text and keeps its ll view, which is the part that
     * takes the click.
     */
    private static Map<String, View> menuRows(MainActivity_ activity) {
        RecyclerView menu = activity.findViewById(R.id.rv);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_name)).getText().toString(), row.findViewById(R.id.ll));
        }
        return rows;
    }

    @Test
    public void homeShowsTheNearestStoreAndItsMenuWhoseRowsOpenTheirScreens() throws Exception {
        MainActivity_ activity = openHome();
        assertTrue(activity.currentFragment instanceof HomeFragment);
        // no location permission: the app looks from its fixed Beijing position
        assertEquals("北京朝阳店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        Map<String, View> rows = menuRows(activity);
        Map<String, Class<? extends Activity>> targets = new HashMap<>();
        targets.put("嘉年华", CarnivalActivity_.class);
        targets.put("美食家", FoodActivity_.class);
        targets.put("冒险家", AdventureActivity_.class);
        targets.put("公主", DressListActivity_.class);
        targets.put("骑士", KnightActivity_.class);
        // The row names must match the five targets exactly, with none missing or extra. Each
        // click must then start its own screen, and the key is the failure message.
        assertEquals(targets.keySet(), rows.keySet());
        for (Map.Entry<String, Class<? extends Activity>> target : targets.entrySet()) {
            rows.get(target.getKey()).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(target.getKey(), target.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void signedOutUserSeesNotSignedInAndTheAvatarOpensSmsLogin() throws Exception {
        MainActivity_ activity = openHome();
        HomeFragment home = (HomeFragment) activity.currentFragment;
        // No token was stored in setUp, so the fragment shows 未登录 and the avatar leads to SMS
        // login.
        assertEquals("未登录", home.tv_name.getText().toString());
        home.iv_user.performClick();
        assertEquals(LoginSmsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        server.setAppVersion("1.59.0", false);
        openHome();
        AlertDialog dialog = alert();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本，是否现在更新？", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void verifiedOrderNoticeIsOfferedAndMarkedRead() throws Exception {
        String phone = "13800000099";
        SPUtils.getInstance().put("token", server.tokenFor(phone));
        // A notice for the signed-in phone must show the order dialog and, once offered, be marked
        // read on the server.
        server.addNotice(phone, "订单已核销", "4");
        openHome();
        Shop.waitFor(() -> alert() != null);
        AlertDialog dialog = alert();
        assertEquals("是否查看该订单", shadowOf(dialog).getMessage().toString());
        Shop.waitFor(() -> server.unreadNotices(phone) == 0);
    }

    @Test
    public void storeButtonOpensThePickerAndAPickedStoreReloadsTheMenu() throws Exception {
        MainActivity_ activity = openHome();
        // the store came from the fixed position; with location allowed the button opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.bsv_store).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalesRoomActivity_.class.getName(), picker.getComponent().getClassName());
        StoreResult picked = new StoreResult();
        picked.setShopId(1);
        picked.setShopName("合肥万达店");
        Fragment home = activity.currentFragment;
        // The picker's result is handed to the fragment directly, with the same 2000 code the
        // picker returns. The new name, the shopId saved in SPUtils and a reloaded five-item menu
        // are then checked.
        home.onActivityResult(2000, 2000, new Intent().putExtra("store", picked));
        assertEquals("合肥万达店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals(1, SPUtils.getInstance().getInt("shopId"));
        RecyclerView menu = activity.findViewById(R.id.rv);
        Shop.waitFor(() -> menu.getAdapter().getItemCount() == 5);
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() throws Exception {
        // The first back press must leave the activity running.
        MainActivity_ activity = openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isFinishing());
        // the second press closes every screen and ends the process: the exit is stopped here
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is emptied so that installing and later restoring the manager are
        // allowed, while checkExit turns an exit call into a SecurityException. Restoring the
        // previous manager in finally keeps later tests unaffected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exited = true;
        } finally {
            System.setSecurityManager(previous);
        }
        // The exception proves the second press reached an exit call, and the activity was also
        // finishing.
        assertTrue(exited);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastGuidePageOpensTheHomeScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.pager;
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without animation, then idles the main looper so
        // the pages are laid out.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View next = null;
        // The pager keeps neighbouring pages attached, so the loop keeps only the tv_next that is
        // visible rather than the first one found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_next);
            if (button != null && button.getVisibility() == View.VISIBLE) next = button;
        }
        assertNotNull(next);
        next.performClick();
        // The button must start the home screen and finish the guide.
        assertEquals(MainActivity_.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
