/*
 * Tests the dress list, product detail, favourite and search screens against the local ShopServer,
 * signed in as a fresh phone at shop 105. dressList opens the list and waits for the first tab's
 * two products. firstDress taps the first product and follows it to its detail once the detail and
 * its sku values have loaded. choose taps sku values by their labels. The search test runs three
 * categories, then checks how the stored history string is parsed and rewritten.
 */
package com.SybeVex.doMain.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.pay.OrderConfirmActivity_;
import com.SybeVex.doMain.search.SearchActivity_;
import com.SybeVex.doMain.user.MyCartActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;

import app.ui.dress.DressListFragment;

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
 * Dress goods: the list from the home menu, a product's detail, and product search, signed in at
 * store 105 (as the home screen leaves it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DressJobsTest {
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
        SPUtils.getInstance().put("shopId", 105);
    }

    private static DressListActivity_ dressList() throws InterruptedException {
        DressListActivity_ list = Robolectric.buildActivity(DressListActivity_.class).setup().get();
        // The adapter and the first fragment's two rows must both exist before callers cast and
        // index fragments.get(0).
        Shop.waitFor(() -> list.pagerAdapter != null && ((DressListFragment) list.fragments.get(0)).recyclerView.getChildCount() == 2);
        return list;
    }

    /** The detail of the first dress of the list, loaded. */
    private static DressDescActivity_ firstDress(DressListActivity_ list) throws InterruptedException {
        ((DressListFragment) list.fragments.get(0)).recyclerView.getChildAt(0).performClick();
        DressDescActivity_ desc = Shop.follow(list, DressDescActivity_.class);
        // The detail counts as loaded once the product is fetched and the page's selector shows
        // "S".
        Shop.waitFor(() -> desc.productDesc != null && Ui.withText(desc.findViewById(R.id.skuSelect), "S") != null);
        return desc;
    }

    private static void choose(View selector, String... values) {
        // Each value is found by its label inside the given selector and tapped in the order
        // given.
        for (String value : values) Ui.tap(Ui.withText(selector, value));
    }

    @Test
    public void dressListRefreshesOpensAProductAndItsSearch() throws Exception {
        DressListActivity_ list = dressList();
        DressListFragment first = (DressListFragment) list.fragments.get(0);
        first.refreshLayout.autoRefresh();
        // A manual refresh must still end with the same two products, both in the fragment's data
        // and on screen.
        Shop.waitFor(() -> first.products.size() == 2 && first.recyclerView.getChildCount() == 2);
        first.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DressDescActivity_.class.getName(), opened.getComponent().getClassName());
        // The second row opens product 203. The search link below carries classifyId 794 from the
        // list.
        assertEquals("203", opened.getStringExtra("productId"));
        Ui.tap(list, R.id.tv_right);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity_.class.getName(), search.getComponent().getClassName());
        assertEquals(794, search.getIntExtra("classifyId", 0));
    }

    @Test
    public void dressDetailPicksASkuWithinItsStockAndAddsItToTheCart() throws Exception {
        DressDescActivity_ desc = firstDress(dressList());
        assertEquals("星光工坊", Ui.text(desc, R.id.tv_brand_name));
        Ui.tap(desc, R.id.tv_add_shop_car);
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_add_cart));
        // Adding before any spec is chosen is refused with a toast.
        assertEquals("请选择规格", Ui.toast());

        View dialogSkus = desc.skuDialog.findViewById(R.id.skuSelectD);
        choose(dialogSkus, "S", "蓝");
        // S together with 蓝 has a stock of 2.
        assertEquals("库存2件", ((TextView) desc.skuDialog.findViewById(R.id.tv_stock_d)).getText().toString());
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_increase));
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_increase));
        // From a starting count of 1, the first increase reaches 2. The second increase is refused
        // at the stock limit with the stock_max toast.
        assertEquals("2", ((TextView) desc.skuDialog.findViewById(R.id.tv_count_input)).getText().toString());
        assertEquals(desc.getString(R.string.stock_max), Ui.toast());
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_add_cart));
        Shop.waitFor(() -> server.kept("cart", phone).size() == 1);
        // The S and 蓝 sku is 2013, and its cart line keeps the count of 2.
        assertEquals("2013", server.kept("cart", phone).get(0).get("skuId").getAsString());
        assertEquals(2, server.kept("cart", phone).get(0).get("number").getAsInt());
        Shop.waitFor(() -> "2".equals(Ui.text(desc, R.id.tv_cart_num)));

        Ui.tap(desc, R.id.tv_shop_car);
        assertEquals(MyCartActivity_.class.getName(), shadowOf(desc).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(desc, R.id.tv_add_shop_car);
        // The dialog's picture opens the image pager.
        Ui.tap(desc.skuDialog.findViewById(R.id.riv_dress));
        assertEquals(ImageLoopActivity_.class.getName(), shadowOf(desc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteTogglesOneCollectionRow() throws Exception {
        DressDescActivity_ desc = firstDress(dressList());
        Ui.tap(desc, R.id.tv_collect);
        // Each tap toggles the favourite. The first adds one collection row and sets ifCollect to
        // 1, the second removes it and sets 0, and server and detail must agree.
        Shop.waitFor(() -> server.kept("collection", phone).size() == 1 && desc.productDesc.getIfCollect() == 1);
        Ui.tap(desc, R.id.tv_collect);
        Shop.waitFor(() -> server.kept("collection", phone).isEmpty() && desc.productDesc.getIfCollect() == 0);
    }

    @Test
    public void buyingChecksTheAddressSelectsTheSkuAndOpensTheOrder() throws Exception {
        DressDescActivity_ desc = firstDress(dressList());
        Ui.tap(desc, R.id.tv_buy);
        // M and 蓝 are chosen before the first buy, which stops at the no-address alert. The second
        // buy chooses nothing again yet orders sku 2014, so the choice survived the cancelled
        // alert.
        choose(desc.skuDialog.findViewById(R.id.skuSelectD), "M", "蓝");
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_buy));
        Shop.waitFor(() -> Ui.alert() != null);
        assertEquals("没有默认收货地址", shadowOf(Ui.alert()).getTitle().toString());
        Ui.answer("取消");

        server.addAddress(phone, "张三", true);
        Ui.tap(desc, R.id.tv_buy);
        Ui.tap(desc.skuDialog.findViewById(R.id.tv_buy));
        Shop.waitFor(() -> shadowOf(desc).peekNextStartedActivity() != null);
        OrderConfirmActivity_ confirm = Shop.follow(desc, OrderConfirmActivity_.class);
        assertTrue(confirm.shopCartStr.contains("2014"));
        Shop.waitFor(() -> confirm.goodsList.getChildCount() == 1);
    }

    @Test
    public void searchFindsGoodsAnywhereUnderTheCategoryAndForgetsOneHistoryEntry() throws Exception {
        // The three arrays are read at the same index: a category, the keyword typed, and the
        // single product it must find.
        int[] categories = {794, 781, 768};
        String[] keywords = {"礼服", "柠檬", "头盔"};
        String[] found = {"星光礼服", "柠檬茶", "骑士头盔"};
        for (int i = 0; i < 3; i++) {
            Intent intent = SearchActivity_.builder(RuntimeEnvironment.getApplication()).classifyId(categories[i]).get();
            SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
            Ui.type(search, R.id.et_search, keywords[i]);
            // The search is run by calling saveKeywordAndSearch directly after typing.
            search.saveKeywordAndSearch();
            RecyclerView results = search.findViewById(R.id.rv_product);
            Shop.waitFor(() -> results.getChildCount() == 1);
            assertEquals(found[i], Ui.firstText(results.getChildAt(0)));
        }

        // ",礼服,礼服裙,礼服" loads as two keywords: the empty first entry is dropped and the repeated 礼服
        // is kept once.
        SPUtils.getInstance().put("searchHistoryDress", ",礼服,礼服裙,礼服");
        Intent intent = SearchActivity_.builder(RuntimeEnvironment.getApplication()).classifyId(794).get();
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
        assertEquals(List.of("礼服", "礼服裙"), search.historyKeywords);
        RecyclerView history = search.findViewById(R.id.rv);
        Shop.waitFor(() -> history.getChildCount() == 2);
        history.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        assertEquals(List.of("礼服裙"), search.historyKeywords);
        // Removing the first keyword rewrites the store with a leading comma, as ",礼服裙".
        assertEquals(",礼服裙", SPUtils.getInstance().getString("searchHistoryDress"));
    }
}
