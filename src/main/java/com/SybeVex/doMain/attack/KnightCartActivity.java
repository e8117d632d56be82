/*
 * Shows a cart for one shop id and lets the user tick items, change quantities, and buy, delete,
 * move to favorites or share the ticked ones. onResume calls loadCart, which empties skus,
 * checkedMap and shopCarts and requests the cart list. populateCart then refills them from the
 * per-shop result and restores ticks saved by onPause into savedCheckedMap. checkedMap, keyed by
 * sku id, is the selection state read by the total, select-all, delete, move, share and buy paths.
 * Buying first loads addresses, then submitCartSelection groups ticked skus per shop into
 * shopCarts, and on success goToOrderConfirm hands shopCarts to the order screen as JSON.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.pay.OrderConfirmKnightActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartDelParam;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.CollectCancelParam;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kennyc.view.MultiStateView;

import app.common.AppStringUtils;
import app.common.DefaultAddressLoader;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.common.NetworkStateHelper;
import app.dialog.ShareDialog;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class KnightCartActivity extends BaseActivity {

    /**
     * Used by the adapter's item click handler as the context for starting detail screens.
     */
    public Activity activity = this;
    public CheckBox selectAllBox;
    public MultiStateView stateView;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public ItemAdapter<SkuInfoResult> cartAdapter;
    public TextView titleView;
    /**
     * Filled from the "shopId" intent extra by the subclass, and sent with the list, delete,
     * collect and quantity requests and to one detail screen.
     */
    public int shopId;
    public TextView editButton;
    public TextView costView;
    public TextView costTextView;
    public TextView buyView;
    public TextView deleteView;
    public TextView moveView;
    public TextView shareView;
    public int editMode = 0; //编辑模式，0 购物车模式，1 编辑模式
    public ShareParams shareParams = new ShareParams();
    public ShareDialog shareDialog;
    public List<SkuInfoResult> skus = new ArrayList<>();
    /**
     * Tick state per sku id. loadCart clears it and populateCart puts one entry per distinct
     * loaded sku id, so its keys match the current rows.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<>();
    /**
     * 记录暂停前各商品的选择状态
     **/
    public HashMap<String, Boolean> savedCheckedMap = new HashMap<>();
    /**
     * One ShopCart per shop in the last cart result. submitCartSelection replaces each one's sku
     * list before the list is sent and passed to order confirmation.
     */
    public List<ShopCart> shopCarts = new ArrayList<>();
    /**
     * Reassigned to a fresh list for every shop inside submitCartSelection.
     */
    public List<SkuParam> skuParams = new ArrayList<>();

    /**
     * Each listener field below is handed to a BaseSubscriber and routes the response to the
     * matching on...Result method.
     */
    public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener = this::onCartListResult;

    public SubscriberOnNextListener<HttpResult> updateNumberListener = this::onUpdateNumberResult;

    public SubscriberOnNextListener<HttpResult> collectListener = this::onCollectResult;

    public SubscriberOnNextListener<HttpResult> deleteListener = this::onDeleteResult;


    /**
     * Rebuilt on every submitCartSelection call from the ticked entries of checkedMap.
     */
    public List<SkuInfoResult> selectedSkus = new ArrayList<>();
    public SubscriberOnNextListener<HttpResult> cartSelectedListener = this::onCartSelected;



    /**
     * Buying starts with an address load. Its callback, onAddressSelected, is what calls
     * submitCartSelection, so nothing is submitted until that load reports back.
     */
    public void buySelected() {
        new DefaultAddressLoader(this::onAddressSelected,this).loadAddressList();
    }

    private void onAddressSelected(AddAddressParam addressParam) {
        submitCartSelection();

    }

    /**
     * Copies the select-all box state onto every key already in checkedMap; no keys are added. On
     * an empty cart nothing is ticked and the total shows zero.
     */
    private void toggleSelectAll(View view) {
        for (String key : checkedMap.keySet()) {
            checkedMap.put(key, selectAllBox.isChecked());
        }
        cartAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * The order confirmation screen opens only through the success action of renderResult.
     */
    private void onCartSelected(HttpResult result) {
        ResultUtil.renderResult(KnightCartActivity.this, result, () -> goToOrderConfirm());
    }

    /**
     * shopCarts at this point carry the per-shop sku lists set by the preceding
     * submitCartSelection call.
     */
    private void goToOrderConfirm() {
        OrderConfirmKnightActivity_.builder(this)
                .withShopCartStr(GsonUtils.toJson(shopCarts))
                .withSettlementType("1")
                .withSelected(0)
                .start();
    }

    private void onCartListResult(HttpResult<List<Shop>> result) {
        ResultUtil.renderResult(KnightCartActivity.this, result, () -> {
            populateCart(result);
        });
    }

    /**
     * The success action is empty because increaseNumber and decreaseNumber already changed the
     * local quantity and total before sending.
     */
    private void onUpdateNumberResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> {

        });
    }

    private void onCollectResult(HttpResult result) {
        ResultUtil.renderResult(KnightCartActivity.this, result, () -> {
            reloadAfterCollect(result);
        });
    }

    private void onDeleteResult(HttpResult result) {
        ResultUtil.renderResult(KnightCartActivity.this, result, () -> {
            reloadAfterDelete(result);
        });
    }


    /**
     * Reloads the whole cart so rows and ticks follow the server. Ticks come back from
     * savedCheckedMap, which holds the state at the last onPause rather than the ticks just acted
     * on.
     */
    private void reloadAfterCollect(HttpResult result) {
        ToastUtils.showLong(result.getMessage());
        loadCart();
    }

    private void reloadAfterDelete(HttpResult result) {
        ToastUtils.showLong(result.getMessage());
        loadCart();
    }


    /**
     * Appends to skus and shopCarts, which loadCart emptied before the request, so one response
     * fills them once.
     */
    private void populateCart(HttpResult<List<Shop>> result) {
        for (Shop s : result.getData()) {
            // Each sku is stamped with its shop id so submitCartSelection can later match it to
            // the right ShopCart.
            for (SkuInfoResult sku : s.getSkus()) {
                sku.setShopId(s.getShopId());
            }
            skus.addAll(s.getSkus());
            //保存某个店铺下的购物车商品，以便SelectedCart时使用
            shopCarts.add(new ShopCart(s.getShopId(),skuParams));
        }

        // A sku is ticked only if its id was ticked at the last onPause. Every other sku starts
        // unticked, and ids no longer in the cart drop out of checkedMap.
        for (SkuInfoResult sku : skus) {
            String skuId = sku.getSkuId();
            if (savedCheckedMap.containsKey(skuId)) {
                checkedMap.put(skuId, true);
            } else {
                checkedMap.put(skuId, false);
            }
        }
        // An empty result hides the edit button and bottom bar. A non-empty result shows them
        // again.
        if (skus.isEmpty()) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
            editButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            editButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The adapter's convert reads the skus field by position, so rows and checkedMap stay
            // keyed to the same list.
            cartAdapter.setData(skus);
        }
    }

    /**
     * Collects ticked sku ids that still match a loaded sku; a key that matches more than one sku
     * is added once per match. With nothing ticked it returns quietly and sends no request.
     */
    public void deleteSelected() {
        List<String> result = new ArrayList<>();
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key)) {
                for (SkuInfoResult sku : skus) {
                    if (sku.getSkuId().equals(key)) {
                        result.add(key);
                    }
                }
            }
        }
        if(result.isEmpty()){
            return;
        }
        String[] skuArray = result.toArray(new String[result.size()]);
        CartDelParam cartDelParam = new CartDelParam(shopId,skuArray);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).delCart(cartDelParam), new BaseSubscriber(deleteListener, this));
    }

    /**
     * Sends product ids, not sku ids. The contains check keeps one id per product, so ticking two
     * skus of the same product sends that product once.
     */
    public void moveToFavorites() {
        List<String> result = new ArrayList<>();
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key)) {
                for (SkuInfoResult sku : skus) {
                    if (sku.getSkuId().equals(key)&&!result.contains(sku.getProductId())) {
                        result.add(sku.getProductId());
                    }
                }
            }
        }
        if(result.isEmpty()){
            return;
        }
        String[] productIds = result.toArray(new String[result.size()]);
        CollectCancelParam collectCancelParam = new CollectCancelParam(productIds, shopId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).selectedCollect(collectCancelParam), new BaseSubscriber(collectListener, this));
    }



    /**
     * convert sets this listener before calling setChecked, so this can also run while a row is
     * being bound. The row refresh is therefore posted with a 50 ms delay instead of being made
     * inline.
     */
    private void onCheckChanged(SkuInfoResult item, int position, CompoundButton compoundButton, boolean selected) {
        checkedMap.put(item.getSkuId(), selected);
        new Handler().postDelayed(() -> refreshItem(position), 50);
        // selectAllBox listens for clicks, not check changes, so setting it here does not trigger
        // toggleSelectAll.
        selectAllBox.setChecked(isAllChecked());
        updateTotal();
    }

    private void refreshItem(int position) {
        cartAdapter.notifyItemChanged(position);
    }

    /**
     * Click target for the back, buy, delete, move, edit and share views, which the subclass wires
     * up after binding them.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_buy:
                buySelected();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.tv_move:
                moveToFavorites();
                break;
            case R.id.tv_right:
                toggleEditMode();
                break;
            case R.id.tv_share:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Edit mode swaps the buy button and total for the delete and move buttons. Leaving it
     * restores the first pair and also hides the share view.
     */
    public void toggleEditMode() {
        if (editMode == 0) {
            editMode = 1;
            editButton.setText("完成");
            buyView.setVisibility(View.GONE);
            costTextView.setVisibility(View.GONE);
            costView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            moveView.setVisibility(View.VISIBLE);
        } else {
            editMode = 0;
            editButton.setText("编辑");
            buyView.setVisibility(View.VISIBLE);
            costTextView.setVisibility(View.VISIBLE);
            costView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
            moveView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only ticked ids are stored, and the map is cleared first. The next loadCart from
        // onResume then ticks exactly these ids.
        savedCheckedMap.clear();
        Set<String> mySet = checkedMap.keySet();
        for (String key : mySet) {
            if (checkedMap.get(key))
                savedCheckedMap.put(key, true);
        }
    }

    /**
     * Acts on the first ticked key met while iterating the HashMap, so with several ticked items
     * the chosen one is not fixed. The outer break stops after that key whether or not a sku
     * matched it, and nothing happens if nothing is ticked.
     */
    public void share() {
        for (String item : checkedMap.keySet()) {
            if (checkedMap.get(item)) {
                foundCache:
                for (SkuInfoResult sku : skus) {
                    if (sku.getSkuId().equals(item)) {
                        shareParams.setTitle(sku.getProductName());
                        shareParams.setText(sku.getValue());
                        shareParams.setShareType(3);
                        shareParams.setUrl("https://wx.mall.example/dress-detail?id=" + sku.getSkuId());
                        // The bitmap loads asynchronously, and the dialog is only built in its
                        // callback once the image is available.
                        ImageUtils2.loadBitmap(this, sku.getImage(), b -> showShareDialog(b));
                        break foundCache;
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds a new dialog for every share, carrying the params filled by share plus the loaded
     * image.
     */
    private void showShareDialog(Bitmap b) {
        shareParams.setImageData(b);
        shareDialog = new ShareDialog(this, shareParams);
        shareDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    public void loadCart() {
        // Clearing before the request leaves the lists empty until the response arrives, and stops
        // populateCart from appending onto stale rows.
        skus.clear();
        checkedMap.clear();
        shopCarts.clear();
        CartListParam p=new CartListParam(855,shopId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getCartList(p), new BaseSubscriber(cartListListener, this));
    }

    /**
     * Called by the subclass once views are bound, because initView uses the bound fields.
     */
    public void init() {
        initView();
        checkNetwork();
    }

    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color9a)
                .init();

        titleView.setText("购物车");

        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        //全选
        selectAllBox.setOnClickListener(v -> toggleSelectAll(v));
        //取消item变更动画
        SimpleItemAnimator itemAnimator =
                (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Rows come straight from the skus field. The quantity stepper layout is hidden and the
        // count is shown as text instead, for example "x3".
        cartAdapter = new ItemAdapter<SkuInfoResult>(this, R.layout.item_my_cart, skus) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                SkuInfoResult cart = skus.get(position);
                holder.setImageUrl(R.id.riv, cart.getImage());
                holder.setText(R.id.tv_name, cart.getProductName());
                holder.setText(R.id.tv_norms, "");
                holder.setText(R.id.tv_price, "¥" + cart.getPrice());
                holder.setText(R.id.tv_number, "x" + cart.getNumber());
                holder.setVisible(R.id.tv_number, true);
                holder.setVisible(R.id.layout_change_num, false);
                holder.getConvertView().setOnClickListener(v -> onItemClick(cart, v));
                holder.setOnClickListener(R.id.tv_decrease, v -> decreaseNumber(cart, position, v));
                holder.setOnClickListener(R.id.tv_increase, v -> increaseNumber(cart, position, v));
                holder.setOnCheckedChangeListener(R.id.checkbox, (compoundButton, b) -> onCheckChanged(cart, position, compoundButton, b));
                // Restores the row's tick from checkedMap so recycled views show the right state.
                holder.setChecked(R.id.checkbox, checkedMap.get(cart.getSkuId()));
            }

            // Stops at the sku's stock number. With stock "5" and quantity 5 it shows the max
            // toast. Otherwise the local quantity and total change first and then the new number
            // is sent.
            private void increaseNumber(SkuInfoResult cart, int position, View v) {
                int number = cart.getNumber();
                //库存检查
                if (number >= AppStringUtils.toInt(cart.getStockNumber())) {
                    ToastUtils.showShort(getResources().getString(R.string.stock_max));
                    return;
                } else {
                    number++;
                    cart.setNumber(number);
                    notifyItemChanged(position);
                    updateTotal();
                    updateNumber2(cart.getNumber(), cart.getSkuId() , cart.getProductId());
                }

            }

            // Quantity never goes below 1 here. At 1 it only shows the minimum toast, and removing
            // the item is left to delete in edit mode.
            private void decreaseNumber(SkuInfoResult cart, int position, View v) {
                int number = cart.getNumber();
                if (number > 1) {
                    number--;
                    cart.setNumber(number);
                    notifyItemChanged(position);
                    updateTotal();
                    updateNumber2(cart.getNumber(), cart.getSkuId() , cart.getProductId());
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.stock_min));
                }

            }

            // Chooses one of two detail screens by the sku's classify id, finishing any open
            // instance of that screen first. Other classify ids do nothing.
            private void onItemClick(SkuInfoResult cart, View v) {
                if (cart.getClassifyId().equals("856")) {
                    ActivityUtils.finishActivity(BaogeDetailActivity_.class);
                    BaogeDetailActivity_.intentBuilder(activity)
                            .withId(cart.getProductId()).withSkuId(cart.getSkuId()).start(); //productId 和skuId
                }else if (cart.getClassifyId().equals("857")) {
                    ActivityUtils.finishActivity(KitMallDetailActivity_.class);
                    KitMallDetailActivity_.intent(activity)
                            .withProductId(cart.getProductId())
                            .withSkuId(cart.getSkuId())
                            .withShopId(""+shopId)
                            .start();
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cartAdapter);

    }

    /**
     * Sends the absolute new quantity for one sku, with the sku id parsed to int, under this
     * screen's shopId.
     */
    public void updateNumber2(int number, String skuId, String proID) {
        CartAddParam addCartParam = new CartAddParam(number, AppStringUtils.toInt(skuId), shopId,proID);
        BaseModel.sendRequest(KnightCartActivity.this, BaseServiceUtil.createService(UserApiService.class).updateNumber(addCartParam), new BaseSubscriber(updateNumberListener, KnightCartActivity.this));
    }


    public void submitCartSelection() {
        //筛选出选中的商品
        selectedSkus.clear();
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key)) {
                for (SkuInfoResult sku : skus) {
                    if (sku.getSkuId().equals(key)) {
                        selectedSkus.add(sku);
                    }
                }
            }
        }
        // An empty selection shows a toast and sends nothing; the address load has already
        // happened by then.
        if (selectedSkus.isEmpty()) {
            ToastUtils.showLong("请先勾选商品");
            return;
        }

        //由于一家店铺所有商品放到一个shopCart里，所以将选中的商品按照各自所属的店铺进行分组
        for (ShopCart s : shopCarts) {
            skuParams=new ArrayList<>();
            for (SkuInfoResult p : selectedSkus) {
                if (p.getShopId().equals(s.getShopId())) {
                    skuParams.add(new SkuParam(p.getSkuId(), p.getNumber() + "", p.getNumber() + ""));
                }
            }
            s.setSkus(skuParams);
        }
        CartSelectedParam cartSelectedParam = new CartSelectedParam(shopCarts);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).cartSelected(cartSelectedParam), new BaseSubscriber(cartSelectedListener, this));
    }

    /**
     * Returns true for an empty map, so an empty cart reports all checked.
     */
    public boolean isAllChecked() {
        for (String key : checkedMap.keySet()) {
            if (!checkedMap.get(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums price times quantity over ticked skus, reading the current quantities, so it is rerun
     * after every tick or quantity change.
     */
    public void updateTotal() {
        double cost = 0D;
        for (String key : checkedMap.keySet()) {
            if (checkedMap.get(key)) {
                for (SkuInfoResult sku : skus) {
                    if (sku.getSkuId().equals(key)) {
                        // The cost is price times quantity in double arithmetic. The shown total
                        // is rounded to cents, so "9.9" × 3 displays as "¥29.7".
                        cost = cost + AppStringUtils.toDouble(sku.getPrice()) * sku.getNumber();
                    }
                }
            }
        }
        String costString = "¥" + AppStringUtils.roundToCents(cost);
        costView.setText(costString);
    }
}
