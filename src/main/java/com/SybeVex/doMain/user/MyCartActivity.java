/*
 * Shows the shopping cart grouped by shop and lets the user check items, change counts, delete,
 * move items to favourites, share and check out. onResume calls reloadCart, which clears local
 * state and requests the cart. onShopsLoaded passes the reply to populateCart, which fills skus
 * (the adapter's list), cartList (one ShopCart per shop), and checkedMap and offShelfMap, both
 * keyed by sku id. Every action reads checkedMap to find the chosen skus. Server replies go
 * through ResultUtil.renderResult before follow-ups such as reloading or opening order
 * confirmation. editMode switches the bottom bar between buying and editing and decides whether
 * off-shelf rows can be checked.
 */
package com.SybeVex.doMain.user;

import app.common.GsonUtils;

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
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.pay.OrderConfirmActivity_;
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
import com.blankj.utilcode.util.ToastUtils;
import com.kennyc.view.MultiStateView;

import app.common.AppStringUtils;
import app.common.DefaultAddressLoader;
import app.common.ImageUtils2;
import app.common.NetworkStateHelper;
import app.dialog.ShareDialog;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyCartActivity
  extends BaseActivity
{
  /**
   * Kept for the adapter's openDetail, which builds its intent from this field.
   */
  public Activity activity = this;
  public ItemAdapter<SkuInfoResult> cartAdapter;
  /**
   * One ShopCart per shop from the last load, in reply order; checkout fills in each shop's chosen
   * skus, and the whole list is sent and later serialized for order confirmation.
   */
  public List<ShopCart> cartList = new ArrayList();
  /**
   * Maps sku id to checked flag. It holds every on-shelf sku, plus the off-shelf ones only while
   * editMode is 1; skus missing from it show as unchecked.
   */
  public HashMap<String, Boolean> checkedMap = new HashMap();
  public TextView costLabelView;
  public TextView costView;
  /**
   * 0 means buying and 1 means editing; only toggleEditMode changes it.
   */
  public int editMode = 0;
  public TextView editText;
  /**
   * Ids of skus whose shelve state is "0", each mapped to false; they are merged into checkedMap
   * when editing starts and removed when it ends.
   */
  public HashMap<String, Boolean> offShelfMap = new HashMap();
  public RecyclerView recyclerView;
  public CheckBox selectAllBox;
  public ShareDialog shareDialog;
  public ShareParams shareParams = new ShareParams();
  /**
   * The adapter's own list: it is passed to ItemAdapter and read by convert, so it is cleared and
   * refilled in place, never replaced.
   */
  public List<SkuInfoResult> skus = new ArrayList();
  public MultiStateView stateView;
  public TextView titleText;
  public RelativeLayout bottomBar;
  public TextView buyButton;
  public TextView deleteButton;
  public TextView moveButton;
  public TextView shareButton;
  /**
   * Handed to each ShopCart by populateCart; checkout reassigns it per shop, so after a checkout
   * it holds the last shop's list.
   */
  public List<SkuParam> skuParams = new ArrayList();
  public List<SkuInfoResult> selectedSkus = new ArrayList();
  public SubscriberOnNextListener<HttpResult<List<Shop>>> onCartListDone = result -> onShopsLoaded(result);
  public SubscriberOnNextListener<HttpResult> onNumberUpdated = result -> onNumberResult(result);
  public SubscriberOnNextListener<HttpResult> onCollectDone = result -> onCollectResultHandler(result);
  public SubscriberOnNextListener<HttpResult> onDeleteDone = result -> onDeleteResultHandler(result);
  public SubscriberOnNextListener<HttpResult> onCheckoutDone = result -> onCheckoutResult(result);

  /**
   * Sends cartList as JSON, so this must run after checkout has set each shop's skus.
   */
  private void toOrderConfirm() {
    OrderConfirmActivity_.intent(this).shopCartStr(GsonUtils.toJson(cartList)).settlementType("2").selected(1).start();
  }
  
  private void onCollectResult(HttpResult httpResult)
  {
    ToastUtils.showLong(httpResult.getMessage());
    reloadCart();
  }
  
  private void onDeleteResult(HttpResult httpResult)
  {
    ToastUtils.showLong(httpResult.getMessage());
    reloadCart();
  }
  
  private void showShareDialog(Bitmap bitmap)
  {
    shareParams.setImageData(bitmap);
    shareDialog = new ShareDialog(this, shareParams);
    shareDialog.show();
  }
  
  private void onAddressSaved(AddAddressParam address)
  {
    // The address from the loader is not used; its arrival only starts checkout.
    checkout();
  }
  
  private void onSelectAll(View view)
  {
    // Sets every key to the box's state. Off-shelf skus are keys only while editing, so outside
    // edit mode they stay unchecked. Replacing the value of an existing key is not a structural
    // change, so writing during this iteration is allowed.
    Iterator iterator = checkedMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      checkedMap.put(skuId, Boolean.valueOf(selectAllBox.isChecked()));
    }
    cartAdapter.notifyDataSetChanged();
    updateTotal();
  }
  
  private void onCheckoutResult(HttpResult httpResult)
  {
    ResultUtil.renderResult(this, httpResult, () -> {toOrderConfirm();});
  }

  private void onShopsLoaded(HttpResult httpResult)
  {
    ResultUtil.renderResult(this, httpResult, () -> {populateCart(httpResult);});
  }

  private void onNumberResult(HttpResult httpResult)
  {
    ResultUtil.renderResult(this, httpResult, () -> {});
  }

  private void onCollectResultHandler(HttpResult httpResult)
  {
    ResultUtil.renderResult(this, httpResult, () -> onCollectResult(httpResult));
  }

  private void onDeleteResultHandler(HttpResult httpResult)
  {
    ResultUtil.renderResult(this, httpResult, () -> onDeleteResult(httpResult));  }

  private void populateCart(HttpResult httpResult) {
    // Appends without clearing and relies on reloadCart to have emptied skus, cartList and both
    // maps first. Each sku is tagged with its shop id so checkout can group selections by shop.
    // Example: shop A with skus 1 and 2 and shop B with sku 3 give skus [1, 2, 3] and cartList [A,
    // B].
    for (Shop shop : (List<Shop>)httpResult.getData())
    {
      for (SkuInfoResult result : shop.getSkus()) {
        result.setShopId(shop.getShopId());
      }
      skus.addAll(shop.getSkus());
      // Every ShopCart gets the same skuParams list object here; checkout later gives each one its
      // own list.
      cartList.add(new ShopCart(shop.getShopId(), skuParams));
    }
    for (SkuInfoResult result : skus)
    {
      String skuId = result.getSkuId();
      // Off-shelf skus go only to offShelfMap, so they are not totalled, selected or sent until
      // editing merges them in.
      if (result.getShelveState().equals("0")) {
        offShelfMap.put(skuId, Boolean.valueOf(false));
      } else {
        checkedMap.put(skuId, Boolean.valueOf(false));
      }
    }
    // An empty reply shows the empty state and hides the edit switch and the bottom bar; the
    // adapter already holds the cleared list.
    if (skus.isEmpty())
    {
      stateView.setViewState(MultiStateView.ViewState.EMPTY);
      editText.setVisibility(View.GONE);
      bottomBar.setVisibility(View.GONE);
    }
    else
    {
      stateView.setViewState(MultiStateView.ViewState.CONTENT);
      editText.setVisibility(View.VISIBLE);
      bottomBar.setVisibility(View.VISIBLE);
      cartAdapter.setData(skus);
    }
  }
  
  public void moveToCollect()
  {
    // Collects the product ids of checked skus without repeats, so two checked skus of one product
    // add its id once. When nothing is checked, no request is sent.
    Iterator iterator = checkedMap.keySet().iterator();
    ArrayList productIds = new ArrayList();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (checkedMap.get(skuId).booleanValue())
      {
        Iterator innerIterator = skus.iterator();
        while (innerIterator.hasNext())
        {
          SkuInfoResult result = (SkuInfoResult)innerIterator.next();
          if ((result.getSkuId().equals(skuId)) && (!productIds.contains(result.getProductId()))) {
            productIds.add(result.getProductId());
          }
        }
      }
    }
    if (productIds.isEmpty()) {
      return;
    }
    CollectCancelParam param = new CollectCancelParam((String[])productIds.toArray(new String[productIds.size()]), 0);
    // The reply goes to onCollectDone, which ends by reloading the cart.
    BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).selectedCollect(param), new BaseSubscriber(onCollectDone, this));
  }
  
  public void checkNetwork()
  {
    NetworkStateHelper.showErrorIfOffline(this, stateView);
  }
  
  public void share()
  {
    // The first checked key is taken in HashMap iteration order, which is not the order of the
    // rows on screen.
    Iterator iterator = checkedMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (checkedMap.get(skuId).booleanValue())
      {
        // only the first checked item is shared
        Iterator innerIterator = skus.iterator();
        while (innerIterator.hasNext())
        {
          SkuInfoResult result = (SkuInfoResult)innerIterator.next();
          if (result.getSkuId().equals(skuId))
          {
            shareParams.setTitle(result.getProductName());
            shareParams.setText(result.getValue());
            shareParams.setShareType(3);
            shareParams.setUrl("https://share.example/dress-detail?id=" + result.getSkuId());
            ImageUtils2.loadBitmap(this, result.getImage(), bitmap -> {showShareDialog(bitmap);});
            return;
          }
        }
        // A checked id with no matching sku ends the search without sharing.
        return;
      }
    }
  }
  
  public void updateCartNumber(int number, String skuId, String productId)
  {
    // The sku id string is converted with AppStringUtils.toInt for the request; the caller has
    // already changed the count locally.
    CartAddParam param = new CartAddParam(number, AppStringUtils.toInt(skuId), 0, productId);
    BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).updateNumber(param), new BaseSubscriber(onNumberUpdated, this));
  }

  public void checkout() {
    // Rebuilt on each call from the checked keys and their matching skus.
    selectedSkus.clear();
    Iterator iterator = checkedMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (checkedMap.get(skuId).booleanValue())
      {
        Iterator innerIterator = skus.iterator();
        while (innerIterator.hasNext())
        {
          SkuInfoResult result = (SkuInfoResult)innerIterator.next();
          if (result.getSkuId().equals(skuId)) {
            selectedSkus.add(result);
          }
        }
      }
    }
    // With nothing checked, a toast is shown and no request is made.
    if (selectedSkus.isEmpty()) {
      ToastUtils.showLong("请先勾选商品");
      return;
    }
    Iterator cartIterator = cartList.iterator();
    while (cartIterator.hasNext())
    {
      // Builds a fresh list for each shop from the selected skus that carry its shop id; a shop
      // with none gets an empty list. Example: sku 1 of shop A with count 2 and sku 3 of shop B
      // with count 1 give A [SkuParam(1, "2", "2")] and B [SkuParam(3, "1", "1")].
      iterator = selectedSkus.iterator();
      ShopCart cart = (ShopCart)cartIterator.next();
      skuParams = new ArrayList();
      while (iterator.hasNext())
      {
        SkuInfoResult result = (SkuInfoResult)iterator.next();
        if (result.getShopId().equals(cart.getShopId())) {
          skuParams.add(new SkuParam(result.getSkuId(), "" + result.getNumber(), "" + result.getNumber()));
        }
      }
      cart.setSkus(skuParams);
    }
    CartSelectedParam param = new CartSelectedParam(cartList);
    // onCheckoutDone hands the reply to ResultUtil.renderResult with toOrderConfirm as its
    // follow-up.
    BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).cartSelected(param), new BaseSubscriber(onCheckoutDone, this));
  }
  
  /**
   * An empty map counts as all checked.
   */
  public boolean isAllChecked()
  {
    Iterator iterator = checkedMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (!checkedMap.get(skuId).booleanValue()) {
        return false;
      }
    }
    return true;
  }
  
  public void updateTotal()
  {
    Iterator iterator = checkedMap.keySet().iterator();
    double cost = 0.0D;
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (checkedMap.get(skuId).booleanValue())
      {
        Iterator innerIterator = skus.iterator();
        while (innerIterator.hasNext())
        {
          SkuInfoResult result = (SkuInfoResult)innerIterator.next();
          if (result.getSkuId().equals(skuId)) {
            // Sums price times count over checked skus. Example: one checked sku priced "12.50"
            // with count 2 and one priced "3" with count 1 give 25.0 + 3.0 = 28.0, shown as "¥"
            // followed by AppStringUtils.roundToCents of that sum.
            cost += AppStringUtils.toDouble(result.getPrice()) * result.getNumber();
          }
        }
      }
    }
    costView.setText("¥" + AppStringUtils.roundToCents(cost));
  }
  
  public void deleteChecked()
  {
    // Sends the ids of checked skus that are present in skus, and sends no request when there are
    // none. The reply goes to onDeleteDone, which ends by reloading.
    Iterator iterator = checkedMap.keySet().iterator();
    ArrayList skuIds = new ArrayList();
    while (iterator.hasNext())
    {
      String skuId = (String)iterator.next();
      if (checkedMap.get(skuId).booleanValue())
      {
        Iterator innerIterator = skus.iterator();
        while (innerIterator.hasNext()) {
          if (((SkuInfoResult)innerIterator.next()).getSkuId().equals(skuId)) {
            skuIds.add(skuId);
          }
        }
      }
    }
    if (skuIds.isEmpty()) {
      return;
    }
    CartDelParam cartDelParam = new CartDelParam(0, (String[])skuIds.toArray(new String[skuIds.size()]));
    BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).delCart(cartDelParam), new BaseSubscriber(onDeleteDone, this));
  }
  
  public void toggleEditMode()
  {
    if (editMode == 0)
    {
      editMode = 1;
      editText.setText("完成");
      buyButton.setVisibility(View.GONE);
      costLabelView.setVisibility(View.GONE);
      costView.setVisibility(View.GONE);
      deleteButton.setVisibility(View.VISIBLE);
      moveButton.setVisibility(View.VISIBLE);
      // off-shelf items can only be selected while editing
      checkedMap.putAll(offShelfMap);
    }
    else
    {
      // Leaving edit mode hides the edit buttons, share included, and drops the off-shelf keys so
      // those skus leave selection and totals again.
      editMode = 0;
      editText.setText("编辑");
      buyButton.setVisibility(View.VISIBLE);
      costLabelView.setVisibility(View.VISIBLE);
      costView.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.GONE);
      moveButton.setVisibility(View.GONE);
      shareButton.setVisibility(View.GONE);
      Iterator iterator = offShelfMap.keySet().iterator();
      while (iterator.hasNext()) {
        checkedMap.remove((String)iterator.next());
      }
    }
    // Both directions end with every check cleared; only values change, so writing during the
    // iteration is allowed.
    Iterator iterator = checkedMap.keySet().iterator();
    while (iterator.hasNext()) {
      checkedMap.put((String)iterator.next(), Boolean.valueOf(false));
    }
    cartAdapter.notifyDataSetChanged();
  }
  
  public void reloadCart()
  {
    skus.clear();
    checkedMap.clear();
    cartList.clear();
    // the list is the adapter's: it is told at once, or a layout before the answer finds rows gone
    cartAdapter.notifyDataSetChanged();
    CartListParam param = new CartListParam(794, 0);
    BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getCartList(param), new BaseSubscriber(onCartListDone, this));
  }
  
  public void init()
  {
    // initView must run first: it creates cartAdapter, which reloadCart uses when onResume calls
    // it.
    initView();
    checkNetwork();
  }
  
  public void initView()
  {
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarDarkFont(true);
    statusBar.fitsSystemWindows(true);
    statusBar.statusBarColor(R.color.color9a);
    statusBar.init();
    titleText.setText("购物车");
    editText.setText("编辑");
    editText.setVisibility(View.VISIBLE);
    selectAllBox.setOnClickListener(view -> {onSelectAll(view);});
    SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator)recyclerView.getItemAnimator();
    defaultItemAnimator.setSupportsChangeAnimations(false);
    // The adapter reads rows from skus, the same list this activity fills and clears.
    cartAdapter = new ItemAdapter<SkuInfoResult>(this, R.layout.item_my_cart, skus) {
      private void openDetail(SkuInfoResult result, View view)
      {
        DressDescActivity_.intentBuilder(MyCartActivity.this.activity).setProductId(result.getProductId()).setSkuId(result.getSkuId()).start();
      }
      
      private void decreaseCount(SkuInfoResult result, int position, View view)
      {
        int i = result.getNumber();
        // The count stays at least 1: at 1 a toast is shown and nothing is sent. Otherwise the
        // row, the total and the server are updated, in that order.
        if (i > 1)
        {
          result.setNumber(i - 1);
          notifyItemChanged(position);
          updateTotal();
          updateCartNumber(result.getNumber(), result.getSkuId(), result.getProductId());
        }
        else
        {
          ToastUtils.showLong(MyCartActivity.this.getResources().getString(R.string.stock_min));
        }
      }
      
      private void increaseCount(SkuInfoResult result, int position, View view)
      {
        int i = result.getNumber();
        // The stock number caps the count. Example: count 3 with stock "3" shows a toast, while
        // count 2 becomes 3 and 3 is sent.
        if (i >= AppStringUtils.toInt(result.getStockNumber()))
        {
          ToastUtils.showShort(MyCartActivity.this.getResources().getString(R.string.stock_max));
          return;
        }
        result.setNumber(i + 1);
        notifyItemChanged(position);
        updateTotal();
        updateCartNumber(result.getNumber(), result.getSkuId(), result.getProductId());
      }
      
      private void onItemChecked(SkuInfoResult result, int position, CompoundButton button, boolean isChecked)
      {
        checkedMap.put(result.getSkuId(), Boolean.valueOf(isChecked));
        // The row refresh is posted 50 ms later instead of running here, because this callback can
        // fire while the row is being bound, when notifying the RecyclerView is not allowed.
        new Handler().postDelayed(() -> {refreshItem(position);}, 50L);
        // setChecked does not fire the box's click listener, so updating the box here does not run
        // onSelectAll.
        selectAllBox.setChecked(isAllChecked());
        updateTotal();
      }
      
      private void refreshItem(int position)
      {
        notifyItemChanged(position);
      }
      
      @Override
      public void convert(ViewHolder holder, int position)
      {
        // Holders are reused, so every state that the off-shelf branch below may change is reset
        // first.
        holder.setEnabled(R.id.checkbox, true);
        holder.setEnabled(R.id.tv_decrease, true);
        holder.setEnabled(R.id.tv_increase, true);
        holder.setVisible(R.id.iv_off_shelf, false);
        final SkuInfoResult result = skus.get(position);
        holder.setImageUrl(R.id.riv, result.getImage());
        holder.setText(R.id.tv_name, result.getProductName());
        holder.setText(R.id.tv_norms, result.getValue());
        holder.setText(R.id.tv_price, "¥" + result.getPrice());
        holder.setText(R.id.tv_count_input, "" + result.getNumber());
        holder.getConvertView().setOnClickListener(view -> {openDetail(result, view);});
        holder.setOnClickListener(R.id.tv_decrease, view -> {decreaseCount(result, position, view);});
        holder.setOnClickListener(R.id.tv_increase, view -> {increaseCount(result, position, view);});
        // The listener is attached before the box is set, so when a reused view's old state
        // differs, setting it calls onItemChecked with the value being shown.
        holder.setOnCheckedChangeListener(R.id.checkbox, (button, isChecked) -> {onItemChecked(result, position, button, isChecked);});
        if (checkedMap.containsKey(result.getSkuId())) {
          holder.setChecked(R.id.checkbox, checkedMap.get(result.getSkuId()).booleanValue());
        } else {
          holder.setChecked(R.id.checkbox, false);
        }
        // Off-shelf rows are disabled and marked only outside edit mode; while editing they stay
        // enabled so they can be checked for delete or move.
        if ((result.getShelveState().equals("0")) && (editMode == 0))
        {
          holder.getConvertView().setOnClickListener(null);
          holder.setEnabled(R.id.checkbox, false);
          holder.setEnabled(R.id.tv_decrease, false);
          holder.setEnabled(R.id.tv_increase, false);
          holder.setVisible(R.id.iv_off_shelf, true);
        }
      }
    };
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(cartAdapter);
  }
  
  public void onViewClick(View view)
  {
    // Picks the action by view id; any other id does nothing.
    switch (view.getId())
    {
    case R.id.ll_back: 
      finish();
      return;
    case R.id.tv_buy: 
      checkAddressThenBuy();
      return;
    case R.id.tv_delete: 
      deleteChecked();
      return;
    case R.id.tv_move: 
      moveToCollect();
      return;
    case R.id.tv_right: 
      toggleEditMode();
      return;
    case R.id.tv_share: 
      share();
      return;
    default: 
      return;
    }
  }
  
  public void checkAddressThenBuy()
  {
    // Checkout starts only when the address loader calls back.
    new DefaultAddressLoader(param -> {onAddressSaved(param);}, this).loadAddressList();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Reloads every time the screen comes to the front, which discards any checks made before.
    reloadCart();
  }
}
