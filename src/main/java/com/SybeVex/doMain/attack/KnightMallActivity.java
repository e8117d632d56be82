/*
 * Runs a two-page shop screen with a cart badge and a checkout step. A tab control and a ViewPager
 * are kept in step: picking a tab moves the pager, and swiping the pager selects the tab. The cart
 * is fetched on resume when the user is logged in, and again on every CartChangedEvent. Each
 * response is flattened into skuList, which drives both the badge total and the order that
 * settle() builds. init() must run only after the view fields are assigned, because every step in
 * it touches those views.
 */
package com.SybeVex.doMain.attack;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.pay.OrderConfirmKnightActivity_;
import com.SybeVex.doMain.search.SearchActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SkuParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import app.product.list.KitMallListFragmentImpl;
import app.product.list.KnightBaogeListFragmentImpl;
import app.common.GsonUtils;
import app.common.UserSession;
import app.dialog.PagerFragmentAdapter;
import app.holder.CartChangedEvent;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KnightMallActivity extends BaseActivity {

    public ImageView topImage;
    public EditText searchInput;

    public TabControlView tabControl;

    public ViewPager viewPager;

    public ButtonView cartNumView;

    /**
     * Index of the page to open first. It is filled from the "position" intent extra and defaults
     * to 0. It must be 0 or 1, since init() reads titles[position] and titles has two entries.
     */
    public int position;

    /**
     * Filled in initView in the same order as titles, so pager page i always matches tab label
     * titles[i].
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Each label serves as both the tab's display text and its value, and selectTab maps the
     * selected value back to a pager index.
     */
    public String[] titles = ArrayUtils.newArray("骑士宝阁", "装备商城");
    public PagerFragmentAdapter pagerAdapter;

    //骑士商城
    public int shopId = 105;
    /**
     * Holds every SKU from all shops in the latest cart response. It is rebuilt on each response
     * and is the only input to settle().
     */
    public List<SkuInfoResult> skuList = new ArrayList<>();

    //获取购物车列表
    public void requestCartList() {
        // The request is tied to shopId, so the badge and checkout cover only this shop's cart.
        // The reply reaches cartListListener through BaseSubscriber.
        CartListParam param = new CartListParam(855, shopId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getCartList(param),
                new BaseSubscriber(cartListListener, this));
    }

    public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener =  result -> onCartResult(result);

    private void onCartResult(HttpResult result){
        // renderCart is only passed as a callback, and ResultUtil.renderResult decides whether it
        // runs for this result.
        ResultUtil.renderResult(this, result, () -> renderCart(result));
    }

    private void renderCart(HttpResult result){
        //渲染购物车
        skuList.clear();
        // The data is cast to the same List<Shop> type that cartListListener declares.
        List<Shop> shops = (List<Shop>)result.getData();
        for (Shop shop:shops) {
            skuList.addAll(shop.getSkus());
        }

        //计算购物车数量
        int number = 0;
        // The badge shows the total quantity, not the number of distinct SKUs. For example, SKUs
        // with quantities 2 and 3 show "5".
        for (SkuInfoResult order:skuList) {
            number+=order.getNumber();
        }
        cartNumView.setText(number + "");
    }


    /**
     * Routes clicks by view id. The right-hand title button and the search box both open the same
     * search screen, and the cart button passes the same shopId used for the cart request.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
            case R.id.et_search:
                SearchActivity_.builder(this).classifyId(768).start();
                break;
            case R.id.sv_to_cart:
                KnightCartActivity_.intentBuilder(this).shopId(shopId).start();
                break;
            case R.id.bsv_settle:
                settle();
                break;
            default:
                break;
        }
    }

    /**
     * Links the tab control and the pager in both directions: a tab change moves the pager through
     * selectTab, and a page swipe selects the matching label in the tab control.
     */
    public final void bindListeners() {
        //切换page
        tabControl.setOnTabSelectionChangedListener((leftValue, rightValue) -> selectTab(leftValue, rightValue));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The page index i maps to its label through titles, which has the same order as
                // fragments.
                tabControl.setSelection(titles[i]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * initView runs first so the tabs have items and the pager has its adapter before position is
     * applied. For example, position 1 selects the second label and opens the second page.
     */
    public void init() {
        initView();
        bindListeners();
        tabControl.setSelection(titles[position]);
        viewPager.setCurrentItem(position, true);
    }

    public void initView() {
        // Registering here pairs with the unregister in onDestroy. Without it, onEventMainThread
        // would never receive CartChangedEvent.
        EventBus.getDefault().register(this);

        //设置顶部沉浸
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color2A);
        immersionBar.init();

        //更改顶部背景
        topImage.setImageResource(R.mipmap.top_blue);

        //设置tab按钮
        try {
            // If setItems throws, the error is only logged, and the pager setup below still runs.
            tabControl.setItems(titles, titles);
        } catch (Exception e) {
            LogUtils.eTag("错误", e.getMessage());
        }

        //添加page
        fragments.add(KnightBaogeListFragmentImpl.builder().build());
        fragments.add(KitMallListFragmentImpl.builder().build());
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
    }

    private void selectTab(String leftValue, String rightValue) {
        // Turns the selected label back into its page index, so the second label gives 1.
        int index = ArrayUtils.indexOf(titles, leftValue);
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cart request is sent only when the user is logged in. Otherwise the badge keeps its
        // last value.
        if(UserSession.isLoggedIn()){
            requestCartList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this finished activity or delivering further
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    //收到事件后刷新购物车
    @Subscribe
    public synchronized void onEventMainThread(CartChangedEvent event) {
        requestCartList();
    }


    /**
     * These lists are reused by settle() and cleared on each call, so an order never carries items
     * from an earlier attempt.
     */
    public List<ShopCart> shopCarts = new ArrayList<>();
    public List<SkuParam> skuParams = new ArrayList<>();

    public final void settle(){
        // With an empty cart the user only gets a short toast, and the order screen is not opened.
        if(skuList.isEmpty()){
            ToastUtils.showShort("请先选择添加骑士宝阁");
        }else{
            shopCarts.clear();
            skuParams.clear();
            //生成商品列表
            for (SkuInfoResult sku: skuList) {
                // Each SKU becomes one SkuParam with its id and its quantity as a string in both
                // later fields. For example, skuId 7 with quantity 2 gives SkuParam(7, "2", "2").
                skuParams.add(new SkuParam(sku.getSkuId(), sku.getNumber()+"", sku.getNumber()+""));
            }
            // All SKUs are grouped under a single ShopCart keyed by shopId as a string.
            shopCarts.add(new ShopCart(shopId+"", skuParams));
            String order = GsonUtils.toJson(shopCarts);
            // The order confirmation screen receives the cart as a JSON string, together with a
            // fixed settlement type and selection index.
            OrderConfirmKnightActivity_.builder(this).withShopCartStr(order).withSettlementType("1").withSelected(0).start();
        }
    }
}
