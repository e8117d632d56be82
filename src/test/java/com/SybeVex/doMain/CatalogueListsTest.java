/*
 * Robolectric tests that start from the home screen, tap a menu row by its name, follow each
 * screen it opens and read the rows that appear. Each test waits through Shop.waitFor for the
 * asynchronous loads, then checks the names in on-screen order and that the state view shows
 * content. The w400dp-h1600dp qualifier gives a tall screen, so every row of these short lists is
 * laid out as a child and can be read by index.
 */
package com.SybeVex.doMain;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.adventure.AdventureActivity_;
import com.SybeVex.doMain.adventure.AdventureListActivity_;
import com.SybeVex.doMain.attack.KnightActivity_;
import com.SybeVex.doMain.attack.KnightMallActivity_;
import com.SybeVex.doMain.dress.DressListActivity_;
import com.SybeVex.doMain.food.FoodActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.testing.Shop;
import com.kennyc.view.MultiStateView;

import app.adventure.AdventureListFragment;
import app.product.list.KitMallListFragment;
import app.product.list.KnightBaogeListFragment;
import app.ui.dress.DressListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A list screen of each part, opened from the home menu, lists the goods of the app's own
 * category ids with their pictures from the shop server, and no error view (the online check
 * passes here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CatalogueListsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        Shop.server();
    }

    private static MainActivity_ home() throws InterruptedException {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.rv);
        // Counts laid-out children, so it waits until all five menu rows are on screen, not just
        // until the adapter is set.
        Shop.waitFor(() -> menu.getAdapter() != null && menu.getChildCount() == 5);
        // the menu's animations reset themselves 100 ms after it arrives, before a user taps a row
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return home;
    }

    /**
     * Taps the row's ll child rather than the row itself. Every row whose tv_name matches is
     * tapped, and a name with no row taps nothing.
     */
    private static void openMenuRow(MainActivity_ home, String name) {
        RecyclerView menu = home.findViewById(R.id.rv);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) row.findViewById(R.id.ll).performClick();
        }
    }

    /** The names shown by the rows of a list, once each row's picture has arrived. */
    private static List<String> listed(RecyclerView list, MultiStateView state, int nameId, int pictureId) throws InterruptedException {
        // Waits for both rows and pictures, so names are read only after the images have loaded;
        // rows without the picture view do not hold up the wait.
        Shop.waitFor(() -> list.getChildCount() > 0 && picturesShown(list, pictureId));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        // Checked after the wait, so a list that loaded but switched to an error or empty state
        // fails here.
        assertEquals(MultiStateView.ViewState.CONTENT, state.getViewState());
        return names;
    }

    /** Whether every row of the list that has the picture view shows its picture. */
    private static boolean picturesShown(RecyclerView list, int pictureId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView picture = list.getChildAt(i).findViewById(pictureId);
            if (picture != null && !Shop.pictureShown(picture)) return false;
        }
        return true;
    }

    /**
     * Goes from the home menu to the dress screen, checks the two tab titles from the pager
     * adapter, and expects the first tab to list exactly two dresses with prices, in this order.
     */
    @Test
    public void dressListTabsAreTheChildrenOf794AndListTheirGoods() throws Exception {
        MainActivity_ home = home();
        openMenuRow(home, "公主");
        DressListActivity_ dress = Shop.follow(home, DressListActivity_.class);
        // pagerAdapter is filled in after the screen opens, so it is awaited before any title is
        // read.
        Shop.waitFor(() -> dress.pagerAdapter != null);
        assertEquals("礼服", dress.pagerAdapter.getPageTitle(0).toString());
        assertEquals("配饰", dress.pagerAdapter.getPageTitle(1).toString());
        DressListFragment first = (DressListFragment) dress.fragments.get(0);
        List<String> names = listed(first.recyclerView, first.stateView, R.id.tv_name, R.id.riv_dress);
        assertEquals(List.of("星光礼服( ¥ 299.00 )", "公主纱裙( ¥ 199.00 )"), names);
    }

    @Test
    public void knightMallTabsListTheTreasuresOf856AndTheEquipmentOf857AtShop105() throws Exception {
        MainActivity_ home = home();
        openMenuRow(home, "骑士");
        KnightActivity_ knight = Shop.follow(home, KnightActivity_.class);
        // ll2 on the knight screen is the control that opens the mall.
        knight.findViewById(R.id.ll2).performClick();
        KnightMallActivity_ mall = Shop.follow(knight, KnightMallActivity_.class);
        KnightBaogeListFragment treasures = (KnightBaogeListFragment) mall.fragments.get(0);
        // Exactly two treasure rows; on this tab only the first row's name and the content state
        // are checked.
        Shop.waitFor(() -> treasures.recyclerView.getChildCount() == 2);
        assertEquals(MultiStateView.ViewState.CONTENT, treasures.multiStateView.getViewState());
        assertEquals("骑士体验课", ((TextView) treasures.recyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Tab 1 is made current, without animation, before its fragment's list is read.
        mall.viewPager.setCurrentItem(1, false);
        KitMallListFragment equipment = (KitMallListFragment) mall.fragments.get(1);
        assertEquals(List.of("1 | 骑士头盔", "1 | 骑士长剑"), listed(equipment.recyclerView, equipment.multiStateView, R.id.tv_name, R.id.riv));
    }

    @Test
    public void adventureTabsAskTheirOwnCategories() throws Exception {
        MainActivity_ home = home();
        // A token issued by the test server for this phone number is saved under the token key
        // before the adventure screens open.
        com.blankj.utilcode.util.SPUtils.getInstance().put("token", Shop.server().tokenFor("13800000012"));
        openMenuRow(home, "冒险家");
        AdventureActivity_ adventure = Shop.follow(home, AdventureActivity_.class);
        adventure.findViewById(R.id.rl_more_immerse).performClick();
        AdventureListActivity_ list = Shop.follow(adventure, AdventureListActivity_.class);
        String[] expected = {"星际互动剧场", "古堡解谜", "雾都疑案"};
        // Each of the three tabs must list exactly one title, its own, in tab order.
        for (int tab = 0; tab < 3; tab++) {
            list.viewPager.setCurrentItem(tab, false);
            AdventureListFragment page = (AdventureListFragment) list.fragments.get(tab);
            assertEquals(List.of(expected[tab]), listed(page.recyclerView, page.multiStateView, R.id.tv_title, R.id.riv));
        }
    }

    @Test
    public void foodMenuGroupsTheStoresFoodUnderTheSubCategoriesOf781() throws Exception {
        MainActivity_ home = home();
        openMenuRow(home, "美食家");
        FoodActivity_ food = Shop.follow(home, FoodActivity_.class);
        RecyclerView list = food.linkageView.getSecondaryRecyclerView();
        // The count of six includes the header rows, and rows without iv_food do not hold up the
        // picture wait.
        Shop.waitFor(() -> list.getChildCount() == 6 && picturesShown(list, R.id.iv_food));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // A row without tv_name is taken as a header row; the rest are recorded by product
            // name.
            rows.add(name == null ? "header" : name.getText().toString());
        }
        // every product of the store, the last one too, under its group's header
        assertEquals(List.of("header", "柠檬茶", "橙汁", "header", "鸡米花", "薯条"), rows);
        // groupedItems holds headers as well as products, so its size matches the six rows on
        // screen.
        assertEquals(6, food.groupedItems.size());
    }
}
