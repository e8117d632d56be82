/*
 * Shows one product's detail page and its bottom buy dialog. When the description arrives,
 * bindProductDetail fills the banner, price, labels and share data, then builds one SKU list that
 * both the page selector and the dialog selector use. The two selectors mirror each other through
 * listeners. Each change updates the shared stockCount and selectedSku and calls refreshSkuState,
 * which uses them with actionType to pick the dialog buttons, price and image. Every request goes
 * through BaseModel.sendRequest with one of the listener fields, whose handler passes the response
 * to ResultUtil.renderResult along with the step to run.
 */
package com.SybeVex.doMain.attack;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.dress.ImageLoopActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.pay.OrderConfirmKnightActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.CollectAddParam;
import com.SybeVex.http.param.CollectCancelParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SkuParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductDescResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.banner.ImageBannerAdapter;
import app.common.AppStringUtils;
import app.common.DefaultAddressLoader;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.common.UserSession;
import app.dialog.BottomDialog;
import app.dialog.ShareDialog;
import app.holder.IntHolder;

import com.wuhenzhizao.sku.view.OnSkuListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//工具包商品详情
public class KitMallDetailActivity extends BaseActivity {

  public Banner banner;
  public TextView priceText;
  public LabelsView labelsView;
  public TextView supplierText;
  public TextView productNameText;
  public ImageView backToTopButton;
  public SmartRefreshLayout refreshLayout;
  public NestedScrollView scrollView;
  public WebView webView;
  public TextView descHint;
  public SkuSelectScrollView skuSelectView;
  public TextView collectButton;
  public TextView cartCountText;
  public TextView titleText;
  public ImageView rightIcon;

  /**
   * Stays null until the first product image bitmap arrives in setShareImage, which is why the
   * share click checks it.
   */
  public ShareDialog shareDialog;
  public ShareParams shareParams = new ShareParams();

  /**
   * When set, the back button starts the main activity instead of finishing this one.
   */
  public boolean fromHome;
  public String productId;
  public String skuId;
  /**
   * When non-empty, initView uses this instead of the shop id stored in preferences.
   */
  public String presetShopId;

  /**
   * Count picked in the dialog. The decrease button keeps it at 1 or more, and the increase button
   * stops at stockCount.
   */
  public int quantity = 1;
  /**
   * Replaced in initView, either by presetShopId or by the stored int preference turned into text,
   * so a stored 7 gives "7".
   */
  public String shopId = "105";
  /**
   * While true, onResume reloads the description and rebinds the whole page. The image viewers
   * clear it so returning keeps the page as it is, and the cart and checkout paths set it again.
   */
  public boolean shouldRefresh = true;

  public BottomDialog buyDialog;

  public ImageView closeButton;

  public RoundedImageView dressImage;

  public SkuSelectScrollView dialogSkuView;

  public TextView
      dialogPriceText,
      dialogStockText,
      decreaseButton,
      countInput,
      increaseButton,
      addCartButton,
      buyButton,
      addCartButtonTwo,
      buyButtonTwo,
      nonStockText;

  /**
   * Picks which dialog buttons refreshSkuState shows. 1 (a choice on the page selector) shows the
   * first add and buy pair, 2 shows only the second add button, 3 shows only the second buy
   * button, and any other value shows none.
   */
  public int actionType;

  /**
   * Null until the first description response. Both description listeners overwrite it.
   */
  public ProductDescResult productDesc;
  /**
   * The last complete SKU reported by either selector. It is read only while dialogSkuView reports
   * a selection.
   */
  public Sku selectedSku;
  /**
   * Stock reported by the selectors, compared against quantity before adding or buying.
   */
  public int stockCount;
  /**
   * 1 for the add-to-cart buttons and 0 for the buy buttons. selectCart sends it as text in the
   * SkuParam.
   */
  public int skuMode;

  /**
   * Stores the new description without rebinding the views. It is used after a collect toggle, so
   * ifCollect and collectId update without resetting the banner or selectors.
   */
  public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescListener =
      this::handleProductDesc;

  /**
   * Stores the description and rebinds the whole page. onResume uses it.
   */
  public SubscriberOnNextListener<HttpResult<ProductDescResult>> dressDescListener =
      this::handleDressDesc;

  public SubscriberOnNextListener<HttpResult> collectListener =
      this::handleCollectResult;

  public SubscriberOnNextListener<HttpResult> cancelCollectListener =
      this::handleCancelCollectResult;

  public SubscriberOnNextListener<HttpResult> addCartListener =
      this::handleAddCartResult;

  public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener =
      this::handleCartList;

  /**
   * selectCart rebuilds both lists on each call. The shop list is later serialised to JSON for the
   * order screen, so it must still hold that selection when the success step runs.
   */
  public List<ShopCart> shopCartList = new ArrayList<>();
  public List<SkuParam> skuParamList = new ArrayList<>();

  public SubscriberOnNextListener<HttpResult> cartSelectedListener =
      this::handleCartSelectedResult;

  /**
   * Passes the response to ResultUtil.renderResult with the step that only stores the description.
   */
  private void handleProductDesc(HttpResult result) {
    ResultUtil.renderResult(this, result, () -> setProductDesc(result));
  }

  /**
   * Same as above, but the step also rebinds the page from the new description.
   */
  private void handleDressDesc(HttpResult result) {
    ResultUtil.renderResult(this, result, () -> setProductDescAndRender(result));
  }

  private void handleCollectResult(HttpResult result) {
    ResultUtil.renderResult(this, result, this::onCollectSuccess);
  }

  private void handleCancelCollectResult(HttpResult result) {
    ResultUtil.renderResult(this, result, this::onCancelCollectSuccess);
  }

  private void handleAddCartResult(HttpResult result) {
    ResultUtil.renderResult(this, result, this::onAddCartSuccess);
  }

  private void handleCartList(HttpResult result) {
    ResultUtil.renderResult(this, result, () -> updateCartCount(result));
  }

  private void handleCartSelectedResult(HttpResult result) {
    ResultUtil.renderResult(this, result, this::onCartSelectedSuccess);
  }

  private void setProductDesc(HttpResult result) {
    productDesc = (ProductDescResult) result.getData();
  }

  private void setProductDescAndRender(HttpResult result) {
    setProductDesc(result);
    bindProductDetail();
  }

  /**
   * Shows the red icon, then fetches the description again so ifCollect and collectId match the
   * server state that cancelCollect depends on next time.
   */
  private void onCollectSuccess() {
    ToastUtils.showLong("种草成功");
    collectButton.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_red)),
        null,
        null
    );
    refreshDressDesc();
  }

  /**
   * Shows the gray icon, then fetches the description again so the next click adds rather than
   * cancels.
   */
  private void onCancelCollectSuccess() {
    ToastUtils.showLong("取消种草成功");
    collectButton.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_gray)),
        null,
        null
    );
    refreshDressDesc();
  }

  /**
   * Fetches the cart list again so the badge count includes the item just added.
   */
  private void onAddCartSuccess() {
    ToastUtils.showLong("添加购物车成功");
    refreshCartList();
  }

  /**
   * Adds up number over every SKU of every shop. Shop A with 2 and 1 plus shop B with 3 gives 6,
   * and an empty list gives 0.
   */
  private void updateCartCount(HttpResult result) {
    List<Shop> shopList = (List<Shop>) result.getData();
    List<SkuInfoResult> skuItems = new ArrayList<>();
    for (Shop shop : shopList) {
      skuItems.addAll(shop.getSkus());
    }
    int total = 0;
    for (SkuInfoResult item : skuItems) {
      total += item.getNumber();
    }
    cartCountText.setText("" + total);
  }

  /**
   * Sets shouldRefresh so the page rebinds on return. Opens order confirmation with the cart built
   * by selectCart, settlement type "1" and selected 0.
   */
  private void onCartSelectedSuccess() {
    shouldRefresh = true;
    OrderConfirmKnightActivity_.builder(this)
        .withShopCartStr(GsonUtils.toJson(shopCartList))
        .withSettlementType("1")
        .withSelected(0)
        .start();
  }

  public void init() {
    initView();
  }

  public void initView() {
    ImmersionBar immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true);
    immersionBar.fitsSystemWindows(true);
    immersionBar.statusBarColor(R.color.colorFb1);
    immersionBar.init();

    // Pairs with unregister in onDestroy. Registration lets IntHolder events move the banner.
    EventBus.getDefault().register(this);
    titleText.setText("商品详情");
    rightIcon.setVisibility(View.GONE);

    if (TextUtils.isEmpty(presetShopId)) {
      shopId = "" + SPUtils.getInstance().getInt("shopId");
    } else {
      shopId = presetShopId;
    }
    // Must run before anything that writes to the dialog views, since refreshSkuState and the
    // selector listeners use them.
    initDialog();

    // Pull-to-refresh reloads nothing; it only ends the animation after 1000 ms.
    refreshLayout.setOnRefreshListener(
        refreshEvent -> refreshEvent.finishRefresh(1000));
    // Pulling up to load more reveals the HTML description below the page.
    refreshLayout.setOnLoadMoreListener(this::loadDescription);
    scrollView.setOnScrollChangeListener(
        (NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
  }

  /**
   * Always ends the load-more animation. With no text yet, load-more stays enabled so the user can
   * pull again; otherwise it is turned off so the HTML loads only once.
   */
  private void loadDescription(RefreshLayout refreshEvent) {
    refreshEvent.finishLoadMore(1000);
    if (productDesc == null || productDesc.getText() == null) {
      return;
    }
    refreshEvent.setEnableLoadMore(false);
    descHint.setVisibility(View.GONE);
    // scale inline images down to the screen width
    String html = productDesc.getText()
        .replace("<img", "<img style=max-width:100%;height:auto");
    // The text is loaded as inline UTF-8 HTML data rather than fetched from a URL.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY,
      int oldScrollX, int oldScrollY) {
    // The back-to-top button shows only when scrolled further than 1334 pixels; at exactly 1334 it
    // is hidden.
    if (scrollY > 1334) {
      backToTopButton.setVisibility(View.VISIBLE);
    } else {
      backToTopButton.setVisibility(View.GONE);
    }
  }

  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_to_top:
        scrollView.fullScroll(View.FOCUS_UP);
        break;
      case R.id.ll_back:
        if (fromHome) {
          MainActivity_.intent(this).start();
        } else {
          finish();
        }
        break;
      // actionType is set before refreshSkuState so the dialog opens with only the matching second
      // button.
      case R.id.tv_add_shop_car:
        actionType = 2;
        refreshSkuState();
        buyDialog.show();
        break;
      case R.id.tv_buy:
        actionType = 3;
        refreshSkuState();
        buyDialog.show();
        break;
      case R.id.tv_collect:
        try {
          // An ifCollect of 1 means the product is already collected, so the click cancels; any
          // other value adds.
          if (productDesc.getIfCollect() == 1) {
            cancelCollect();
          } else {
            addCollect3();
          }
        } catch (Exception e) {
          // details not loaded yet
        }
        break;
      case R.id.tv_share:
        if (shareDialog != null) {
          shareDialog.show();
        }
        break;
      case R.id.tv_shop_car:
        shouldRefresh = true;
        // Any open cart screen is finished first, so one cart screen remains, opened for the
        // current shop.
        ActivityUtils.finishActivity(KnightCartActivity_.class);
        KnightCartActivity_.intentBuilder(this).shopId(AppStringUtils.toInt(shopId)).start();
        break;
      default:
        break;
    }
  }

  /**
   * Sends product and shop id as a collect request; collectListener handles the reply.
   */
  public void addCollect3() {

    UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
    CollectAddParam collectAddBean = new CollectAddParam(productId, shopId);
    BaseModel.sendRequest(this, userApiService.addCollect(collectAddBean), new BaseSubscriber<HttpResult>(collectListener, this));

  }

  /**
   * Stops before touching the dialog if validation fails. Otherwise it closes the dialog and sends
   * quantity, SKU id and shop id as ints, so SKU "31" becomes 31.
   */
  public void addToCart() {
    if (!checkSkuValid()) {
      return;
    }
    buyDialog.dismiss();

    CartAddParam cartAddParam = new CartAddParam(quantity,
        AppStringUtils.toInt(selectedSku.getId()), AppStringUtils.toInt(shopId), productId);
    UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
    BaseModel
        .sendRequest(this, userApiService.addCart(cartAddParam), new BaseSubscriber<>(
            addCartListener, this));
  }

  /**
   * After validation it closes the dialog and loads the address list. The loader's callback
   * continues to selectCart.
   */
  public void buy() {
    if (!checkSkuValid()) {
      return;
    }
    buyDialog.dismiss();

    new DefaultAddressLoader(param -> {
      onAddressSubmitted(param);
    }, this).loadAddressList();
  }

  public void cancelCollect() {
    // Uses the collect id from the last fetched description, wrapped as a one-element array.
    String[] collectIds = {productDesc.getCollectId()};
    UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
    CollectCancelParam collectCancelBean = new CollectCancelParam(collectIds);
    BaseModel.sendRequest(this, userApiService.delCollect(collectCancelBean), new BaseSubscriber<HttpResult>(cancelCollectListener, this));
  }

  private void onAddressSubmitted(AddAddressParam param) {
    selectCart();
  }

  /**
   * Both lists are cleared first, so each call sends exactly one shop with one SKU. For SKU "31",
   * mode 0 and quantity 2, the entry is ("31", "0", "2") under the current shopId.
   */
  public void selectCart() {
    skuParamList.clear();
    shopCartList.clear();
    skuParamList.add(new SkuParam(selectedSku.getId(), "" + skuMode, "" + quantity));
    shopCartList.add(new ShopCart(shopId, skuParamList));
    CartSelectedParam cartSelectedParam = new CartSelectedParam(shopCartList);
    UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
    BaseModel
        .sendRequest(this, userApiService.cartSelected(cartSelectedParam), new BaseSubscriber<>(
            cartSelectedListener, this));
  }

  /**
   * The reply goes to updateCartCount, which sets the badge.
   */
  public void refreshCartList() {
    CartListParam cartListParam = new CartListParam(855, AppStringUtils.toInt(shopId));
    UserApiService userApiService = BaseServiceUtil.createService(UserApiService.class);
    BaseModel.sendRequest(this, userApiService.getCartList(cartListParam),
        new BaseSubscriber<>(cartListListener, this));
  }

  /**
   * Same request as refreshDressDesc, but the reply rebinds the whole page.
   */
  public void loadDressDesc() {
    DressApiService dressApiService = BaseServiceUtil.createService(DressApiService.class);
    BaseModel.sendRequest(this, dressApiService.getDressDesc(productId, shopId, skuId),
        new BaseSubscriber<>(dressDescListener, this));
  }

  /**
   * Same request as loadDressDesc, but the reply only replaces productDesc.
   */
  public void refreshDressDesc() {
    DressApiService dressApiService = BaseServiceUtil.createService(DressApiService.class);
    BaseModel.sendRequest(this, dressApiService.getDressDesc(productId, shopId, skuId),
        new BaseSubscriber<>(productDescListener, this));
  }

  /**
   * Each map key is a comma-separated list of value codes. Each code is looked up across all
   * names' values, and the first match becomes an attribute. With key "12,34", both codes found
   * gives two attributes. Codes with no match are dropped, and a key with no matching code adds no
   * SKU at all.
   */
  public List<Sku> buildSkuList() {
    List<Sku> skuList = new ArrayList<>();
    Map<String, SkuInfoResult> skuMap = productDesc.getMap();

    for (String key : skuMap.keySet()) {
      SkuInfoResult skuInfo = skuMap.get(key);
      Sku sku = new Sku();
      sku.setId(skuInfo.getSkuId());
      // Stock comes as text and is converted with AppStringUtils.toInt.
      sku.setStockQuantity(AppStringUtils.toInt(skuInfo.getStockNumber()));
      sku.setMainImage(skuInfo.getSkuImage());
      sku.setSellingPrice(skuInfo.getPrice());

      // map each value code of the key to its attribute
      List<SkuAttribute> attributeList = new ArrayList<>();
      for (String code : key.split(",")) {
        boolean found = false;
        for (ProductDescResult.Name name : productDesc.getNames()) {
          for (ProductDescResult.Value value : name.getValues()) {
            if (code.equals(value.getValueCode())) {
              attributeList.add(new SkuAttribute(value.getSkuName(), value.getSkuValue()));
              found = true;
              break;
            }
          }
          // Stops the search over names once the code is matched, so a code that appears under
          // several names maps to the first one.
          if (found) {
            break;
          }
        }
      }
      if (attributeList.isEmpty()) {
        continue;
      }
      sku.setAttributes(attributeList);
      skuList.add(sku);
    }

    // Ids are compared as strings, so "10" sorts before "9".
    Collections.sort(skuList, (a, b) -> a.getId().compareTo(b.getId()));
    return skuList;
  }

  /**
   * Clears all five dialog buttons so callers then turn on only the ones they need.
   */
  public final void hideActionButtons() {
    addCartButton.setVisibility(View.GONE);
    buyButton.setVisibility(View.GONE);
    addCartButtonTwo.setVisibility(View.GONE);
    buyButtonTwo.setVisibility(View.GONE);
    nonStockText.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Jumps the banner to the page given by the event without animation, then updates the indicator
   * to match.
   */
  @Subscribe
  public synchronized void onEventMainThread(IntHolder holder) {
    banner.setCurrentItem(holder.getValue(), false);
    banner.setIndicatorPageChange();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The cart badge is refreshed only for a logged-in user.
    if (UserSession.isLoggedIn()) {
      refreshCartList();
    }
    if (shouldRefresh) {
      loadDressDesc();
    }
  }

  public void initDialog() {
    // The layout is inflated without a parent and then handed to the bottom dialog, which owns it
    // from here.
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_buy, null);
    buyDialog = new BottomDialog(this, dialogView);
    buyDialog.setGravity(Gravity.BOTTOM);
    buyDialog.setCanceledOnTouchOutside(true);

    closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
    dressImage = (RoundedImageView) dialogView.findViewById(R.id.riv_dress);
    dialogPriceText = (TextView) dialogView.findViewById(R.id.tv_price_d);
    dialogStockText = (TextView) dialogView.findViewById(R.id.tv_stock_d);
    dialogSkuView = (SkuSelectScrollView) dialogView.findViewById(R.id.skuSelectD);
    decreaseButton = (TextView) dialogView.findViewById(R.id.tv_decrease);
    countInput = (TextView) dialogView.findViewById(R.id.tv_count_input);
    increaseButton = (TextView) dialogView.findViewById(R.id.tv_increase);
    addCartButton = (TextView) dialogView.findViewById(R.id.tv_add_cart);
    buyButton = (TextView) dialogView.findViewById(R.id.tv_buy);
    addCartButtonTwo = (TextView) dialogView.findViewById(R.id.tv_add_cart2);
    buyButtonTwo = (TextView) dialogView.findViewById(R.id.tv_buy2);
    nonStockText = (TextView) dialogView.findViewById(R.id.tv_non_stock);

    dressImage.setOnClickListener(this::onDressImageClick);

    closeButton.setOnClickListener(this::onCloseDialogClick);
    decreaseButton.setOnClickListener(this::onDecreaseClick);
    increaseButton.setOnClickListener(this::onIncreaseClick);
    addCartButton.setOnClickListener(this::onAddCartClick);
    buyButton.setOnClickListener(this::onBuyClick);
    addCartButtonTwo.setOnClickListener(this::onAddCartTwoClick);
    buyButtonTwo.setOnClickListener(this::onBuyTwoClick);
  }

  /**
   * Quantity is checked before selection. With stock 0 and quantity 1, the stock message shows
   * even if no SKU is chosen.
   */
  public final boolean checkSkuValid() {
    if (quantity > stockCount) {
      ToastUtils.showShort(getResources().getString(R.string.stock_max));
      return false;
    }
    if (!dialogSkuView.isSkuSelected()) {
      ToastUtils.showShort("请选择规格");
      return false;
    }
    return true;
  }

  /**
   * With quantity 1, the minimum message shows and the count stays at 1.
   */
  private void onDecreaseClick(View v) {
    if (quantity > 1) {
      quantity--;
      countInput.setText("" + quantity);
    } else {
      ToastUtils.showLong(getResources().getString(R.string.stock_min));
    }
  }

  /**
   * With stock 3 and quantity 3, the maximum message shows and nothing changes.
   */
  private void onIncreaseClick(View v) {
    if (quantity >= stockCount) {
      ToastUtils.showShort(getResources().getString(R.string.stock_max));
      return;
    }
    quantity++;
    countInput.setText("" + quantity);
  }

  /**
   * skuMode must be set before the call, because selectCart reads it later in the buy flow.
   */
  private void onAddCartClick(View v) {
    skuMode = 1;
    addToCart();
  }

  private void onBuyClick(View v) {
    skuMode = 0;
    buy();
  }

  private void onAddCartTwoClick(View v) {
    skuMode = 1;
    addToCart();
  }

  private void onBuyTwoClick(View v) {
    skuMode = 0;
    buy();
  }

  /**
   * Clears shouldRefresh so closing the viewer does not rebind the page. Shows the selected SKU
   * image when one is selected and non-empty, otherwise the first product image. The list is
   * passed as its toString text, for example "[a.jpg]".
   */
  private void onDressImageClick(View v) {
    shouldRefresh = false;
    List<String> images = new ArrayList<>();
    images.add(
        dialogSkuView.isSkuSelected() && !TextUtils.isEmpty(selectedSku.getMainImage())
            ? selectedSku.getMainImage()
            : productDesc.getImages()[0]);
    ImageLoopActivity_.intentBuilder(this).setImgUrls(images.toString()).start();
    overridePendingTransition(R.anim.scale_in, 0);
  }

  private void onCloseDialogClick(View v) {
    buyDialog.dismiss();
  }

  public void bindProductDetail() {
    // The share link is built from the current shopId, skuId and the stored phone preference.
    shareParams.setTitle(productDesc.getProductName());
    shareParams.setText(productDesc.getProductBrief());
    shareParams.setShareType(3);
    shareParams.setUrl("https://wx.shop.example/dress-detail?productId=" + productDesc.getProductId()
        + "&classifyId=857"
        + "&shopId=" + shopId
        + "&skuId=" + skuId
        + "&phone=" + SPUtils.getInstance().getString("phone"));

    // The bitmap loads asynchronously, so shareDialog exists only after setShareImage runs.
    ImageUtils2.loadBitmap(this,
        productDesc.getImages()[0],
        this::setShareImage);

    banner.setAdapter(
        new ImageBannerAdapter(
            ArrayUtils.asArrayList(productDesc.getImages()), this))
        .addBannerLifecycleObserver(this)
        .setIndicator(new RectangleIndicator(this));
    banner.setOnBannerListener(this::onBannerClick);

    priceText.setText("¥" + productDesc.getPrice());

    List<String> words = Arrays.asList(productDesc.getWords());
    labelsView.setLabels(words);
    supplierText.setText(productDesc.getSupplierName());
    productNameText.setText(productDesc.getProductName());

    // Only the collected state changes the icon here. Otherwise the button keeps the drawable it
    // already has.
    if (productDesc.getIfCollect() == 1) {
      collectButton.setCompoundDrawablesWithIntrinsicBounds(
          null,
          ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_red)),
          null,
          null
      );
    }

    // One list feeds both selectors, so the same SKU objects back the page and the dialog.
    List<Sku> skuList = buildSkuList();
    skuSelectView.setSkuList(skuList);
    dialogSkuView.setSkuList(skuList);

    // Listeners are attached after the lists are set and before the first state refresh and any
    // preselection, so the preselection below is reported through them.
    setSkuListeners();

    // Reads the stock the dialog selector reports before any choice, so the first refresh shows a
    // real count.
    stockCount = dialogSkuView.getStockQuantityBySelectedAttributeList();
    refreshSkuState();

    // When there is only one SKU, it is preselected in both selectors.
    if (skuList.size() == 1) {
      skuSelectView.setSelectedSku(skuList.get(0));
      dialogSkuView.setSelectedSku(skuList.get(0));
    }
  }

  private void setShareImage(Bitmap bitmap) {
    shareParams.setImageData(bitmap);
    shareDialog = new ShareDialog(this, shareParams);
  }

  private void onBannerClick(Object data, int position) {
    shouldRefresh = false;
    ImageLoopActivity_.intentBuilder(KitMallDetailActivity.this)
        .setImgUrls(ArrayUtils.toString(productDesc.getImages()))
        .setCurrentPosition(position + 1)
        .start();
    overridePendingTransition(R.anim.scale_in, 0);
  }

  // keeps the page selector and the dialog selector in sync
  public void setSkuListeners() {
    // On the page selector, a choice mirrors into the dialog, sets actionType 1 and opens the
    // dialog with the first add and buy pair.
    skuSelectView.setListener(new OnSkuListener() {

      @Override
      public void onUnselected(SkuAttribute attribute) {
        // Emptying the value marks the attribute as cleared, so the dialog selector drops the same
        // choice.
        attribute.setValue("");
        dialogSkuView.setSelectedAttribute(attribute);
        refreshSkuState();
      }

      @Override
      public void onStockChanged(int stock) {
        stockCount = stock;
      }

      @Override
      public void onSelect(SkuAttribute attribute) {
        dialogSkuView.setSelectedAttribute(attribute);
        actionType = 1;
        buyDialog.show();
        hideActionButtons();
        addCartButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        refreshSkuState();
      }

      @Override
      public void onSkuSelected(Sku sku) {
        selectedSku = sku;
        refreshSkuState();
      }
    });

    // The dialog selector mirrors choices back to the page but never opens or changes buttons on
    // its own.
    dialogSkuView.setListener(new OnSkuListener() {

      @Override
      public void onUnselected(SkuAttribute attribute) {
        attribute.setValue("");
        skuSelectView.setSelectedAttribute(attribute);
        refreshSkuState();
      }

      @Override
      public void onStockChanged(int stock) {
        stockCount = stock;
      }

      @Override
      public void onSelect(SkuAttribute attribute) {
        skuSelectView.setSelectedAttribute(attribute);
        refreshSkuState();
      }

      @Override
      public void onSkuSelected(Sku sku) {
        selectedSku = sku;
        refreshSkuState();
      }
    });
  }

  /**
   * Writes the stock text, then resets the buttons. Zero or negative stock shows only the
   * out-of-stock text, whatever actionType is.
   */
  public void refreshSkuState() {
    dialogStockText.setText("库存" + stockCount + "件");
    hideActionButtons();
    if (stockCount <= 0) {
      nonStockText.setVisibility(View.VISIBLE);
    } else {
      switch (actionType) {
        case 1:
          addCartButton.setVisibility(View.VISIBLE);
          buyButton.setVisibility(View.VISIBLE);
          break;
        case 2:
          addCartButtonTwo.setVisibility(View.VISIBLE);
          break;
        case 3:
          buyButtonTwo.setVisibility(View.VISIBLE);
          break;
        default:
          break;
      }
    }

    // The page price changes only while a SKU is selected. An empty SKU image falls back to the
    // first product image.
    if (dialogSkuView.isSkuSelected()) {
      priceText.setText("¥" + selectedSku.getSellingPrice());
      dialogPriceText.setText("价格 ¥" + selectedSku.getSellingPrice());
      ImageUtils2.loadImageWithPlaceholderRes(this,
          TextUtils.isEmpty(selectedSku.getMainImage())
              ? productDesc.getImages()[0]
              : selectedSku.getMainImage(),
          dressImage,
          R.mipmap.sku_placeholder);
    } else {
      // With nothing selected, the dialog shows the product's base price and first image.
      dialogPriceText.setText("价格 ¥" + productDesc.getPrice());
      ImageUtils2.loadImageWithPlaceholderRes(this,
          productDesc.getImages()[0],
          dressImage,
          R.mipmap.sku_placeholder);
    }
  }
}
