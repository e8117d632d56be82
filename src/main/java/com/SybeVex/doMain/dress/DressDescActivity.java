/*
 * Shows one product's detail page: it fetches the product description, then binds the banner,
 * price, labels, supplier, share data and two SKU pickers. One picker is on the page and one sits
 * in a bottom dialog; each forwards its selections to the other, and both update selectedSku and
 * stockCount. dialogMode decides which action buttons the dialog shows. Adding to cart posts
 * directly, while checkout goes through the address loader, cartSelected and then the
 * order-confirm screen. onResume reloads the detail only while needRefresh is true, and the image
 * viewer clears that flag. initView must run before a detail response is bound, because
 * bindDressDetail and refreshDisplay use the dialog views.
 */
package com.SybeVex.doMain.dress;

import com.wuhenzhizao.sku.view.OnSkuListener;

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
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.pay.OrderConfirmActivity_;
import com.SybeVex.doMain.user.MyCartActivity_;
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

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DressDescActivity extends BaseActivity {

    public TextView priceText,
            nameText,
            countText,
            nonStockText,
            supplierText,
            collectText,
            cartCountText,
            decreaseText,
            increaseText,
            addCartButton,
            buyButton,
            addCart2Button,
            buy2Button,
            titleText,
            dialogPriceText,
            dialogStockText,
            loadingText;



    public LabelsView labelsView;
    public Banner banner;
    public ImageView titleRightView,
            backToTopView,
            closeView;
    public RoundedImageView dressImage;
    public BottomDialog skuDialog;
    public ShareDialog shareDialog;
    /**
     * Reused for every share; the title, text and URL are set in bindDressDetail, and the image is
     * added later once its bitmap loads.
     */
    public ShareParams shareParams = new ShareParams();
    public SkuSelectScrollView skuSelectView, dialogSkuView;
    public WebView descWebView;
    public NestedScrollView scrollView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Null until the first detail response arrives. bindDressDetail, refreshDisplay, cancelCollect
     * and the image viewers all read it, and each expects at least one entry in getImages().
     */
    public ProductDescResult productDesc;
    /**
     * Set by onSkuSelected from either picker; refreshDisplay and openDressImage read it only when
     * dialogSkuView reports a full selection.
     */
    public Sku selectedSku;
    public String shopId, productId, skuId;

    /**
     * dialog类型
     * <ol>
     *     <li>加入购物车和购买</li>
     *     <li>加入购物车</li>
     *     <li>购买</li>
     * </ol>
     */
    public int dialogMode;

    /**
     * 0：直接购买 1：加入购物车
     */
    public int purchaseType;


    /**
     * quantity starts at 1; decreaseCount keeps it at least 1, and increaseCount stops it at
     * stockCount. stockCount comes from the pickers' onStockChanged, or from the dialog picker
     * when binding.
     */
    public int quantity = 1, stockCount;

    public String presetShopId;
    /**
     * needRefresh starts true, so the first onResume loads the detail. It is cleared before
     * opening the image viewer, so returning from it does not reload, and set again before opening
     * the cart or order-confirm screen.
     */
    public boolean fromMainPage, needRefresh = true;


    /**
     * Only stores the result; it is used for reloads after a collect change. The refresh listener
     * below also re-renders the whole page.
     */
    public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescListener = result -> handleProductDesc(
            result);

    public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescRefreshListener = result -> handleProductDescRefresh(
            result);

    public SubscriberOnNextListener<HttpResult> collectListener  = result -> handleCollectResult(result);

    public SubscriberOnNextListener<HttpResult> cancelCollectListener  = result -> handleCancelCollectResult(result);

    public SubscriberOnNextListener<HttpResult> addCartListener  = result -> handleAddCartResult(result);

    public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener =
            result ->  handleShopList(result);

    public SubscriberOnNextListener<HttpResult> cartSelectedListener = result -> handleCartSelectedResult(
            result);


    /**
     * Both lists are cleared and rebuilt by selectCartItem; goToOrderConfirm sends shopCartList to
     * the next screen as JSON.
     */
    public List<ShopCart> shopCartList = new ArrayList<>();
    public List<SkuParam> skuParamList = new ArrayList<>();

    public void addCollect() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class)
                        .addCollect(new CollectAddParam(productId, shopId)),
                new BaseSubscriber(collectListener, this));
    }

    /**
     * Needs the collect id from the latest productDesc, which is why the collect handlers reload
     * the detail after a change.
     */
    public void cancelCollect() {
        String[] strings = new String[1];
        strings[0] = productDesc.getCollectId();
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class)
                        .delCollect(new CollectCancelParam(strings)),
                new BaseSubscriber(cancelCollectListener, this));
    }

    /**
     * 加入购物车
     */
    public void addToCart() {
        // Validation may reject the request, in which case the dialog stays open. Otherwise it
        // closes before the request, and the cart count is reloaded on success.
        if (!checkSkuSelected()) {
            return;
        }
        skuDialog.dismiss();
        CartAddParam param = new CartAddParam(quantity,
                AppStringUtils.toInt(selectedSku.getId()), 0, productId);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class)
                        .addCart(param),
                new BaseSubscriber(addCartListener, this));
    }

    /**
     * 查看购物车
     */
    public void loadCartList() {
        // Its response feeds updateCartCount, which writes the total quantity into the cart badge.
        CartListParam param = new CartListParam(794, 0);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class)
                        .getCartList(param),
                new BaseSubscriber(
                        cartListListener, this));
    }

    /**
     * Builds a single shop entry holding the chosen SKU, purchaseType and quantity. This is the
     * last step before the order-confirm screen: startCheckout, then the address loader, then
     * onSkuConfirm, then this call, then goToOrderConfirm.
     */
    public void selectCartItem() {
        skuParamList.clear();
        shopCartList.clear();
        skuParamList.add(
                new SkuParam(selectedSku.getId(), String.valueOf(purchaseType), String.valueOf(quantity)));
        shopCartList.add(new ShopCart("0", skuParamList));
        CartSelectedParam param = new CartSelectedParam(shopCartList);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class)
                        .cartSelected(param),
                new BaseSubscriber(
                        cartSelectedListener, this));
    }

    public void init() {
        initView();
    }

    /**
     * The shop id comes from presetShopId when it is non-empty, otherwise from the stored int
     * "shopId". Pull-to-refresh only ends the animation after 1000 ms without refetching.
     * Load-more renders the HTML description, and scrolling toggles the back-to-top button.
     */
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorFb1).init();
        EventBus.getDefault().register(this);
        titleText.setText("商品详情");
        titleRightView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(presetShopId)) {
            shopId = SPUtils.getInstance().getInt("shopId") + "";
        } else {
            shopId = presetShopId;
        }
        initSkuDialog();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(1000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadDescHtml(refreshLayout);
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * Must run before any detail is bound, since bindDressDetail feeds the dialog picker and
     * refreshDisplay writes to the dialog's views.
     */
    public void initSkuDialog() {
        View skuView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_buy, null);
        skuDialog = new BottomDialog(this, skuView);
        skuDialog.setGravity(Gravity.BOTTOM);
        skuDialog.setCanceledOnTouchOutside(true);
        initDialogContent(skuView);
        initSkuListener(skuView);
    }

    private void initDialogContent(View skuDialog) {
        closeView = skuDialog.findViewById(R.id.iv_close);
        dressImage = skuDialog.findViewById(R.id.riv_dress);
        dialogPriceText = skuDialog.findViewById(R.id.tv_price_d);
        dialogStockText = skuDialog.findViewById(R.id.tv_stock_d);
        dialogSkuView = skuDialog.findViewById(R.id.skuSelectD);
        decreaseText = skuDialog.findViewById(R.id.tv_decrease);
        countText = skuDialog.findViewById(R.id.tv_count_input);
        increaseText = skuDialog.findViewById(R.id.tv_increase);
        addCartButton = skuDialog.findViewById(R.id.tv_add_cart);
        buyButton = skuDialog.findViewById(R.id.tv_buy);
        addCart2Button = skuDialog.findViewById(R.id.tv_add_cart2);
        buy2Button = skuDialog.findViewById(R.id.tv_buy2);
        nonStockText = skuDialog.findViewById(R.id.tv_non_stock);
    }

    private void initSkuListener(View skuDialog) {
        dressImage.setOnClickListener(view -> openDressImage(view));
        closeView.setOnClickListener(view -> dismissSkuDialog(view));
        decreaseText.setOnClickListener(view -> decreaseCount(view));
        increaseText.setOnClickListener(view -> increaseCount(view));
        addCartButton.setOnClickListener(view -> addCartClick(view));
        buyButton.setOnClickListener(view -> buyClick(view));
        addCart2Button.setOnClickListener(view -> addCart2Click(view));
        buy2Button.setOnClickListener(view -> buyNowClick(view));
    }

    public void loadDressDesc() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class)
                        .getDressDesc(productId, shopId, skuId),
                new BaseSubscriber(productDescListener, this));
    }

    public void refreshDressDesc() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class)
                        .getDressDesc(productId, shopId, skuId),
                new BaseSubscriber(productDescRefreshListener, this));
    }

    /**
     * Share data and the banner use getImages()[0] and the full image array. The collect icon is
     * only switched to red here and is never reset to gray. Both pickers receive the same SKU list
     * before their listeners are attached. stockCount is then seeded from the dialog picker's
     * current selection, and refreshDisplay applies all of it.
     */
    public void bindDressDetail() {
        shareParams.setTitle(productDesc.getProductName());
        shareParams.setText(productDesc.getProductBrief());
        shareParams.setShareType(3);
        shareParams.setUrl("https://wx.shop.example/dress-detail?productId=" + productDesc
                .getProductId() + "&classifyId=794&shopId=" + shopId + "&skuId=" + skuId
                + "&phone=" + SPUtils.getInstance().getString("phone"));
        ImageUtils2.loadBitmap(this, productDesc.getImages()[0], bitmap -> setShareImage(bitmap));
        banner
                .setAdapter(new ImageBannerAdapter(
                        ArrayUtils.asArrayList(productDesc.getImages()), this))
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this));
        banner.setOnBannerListener((data, position) -> onBannerClick(data, position));
        priceText.setText("¥" + productDesc.getPrice());
        List<String> words = Arrays.asList(productDesc.getWords());
        labelsView.setLabels(words);
        supplierText.setText(productDesc.getSupplierName());
        nameText.setText(productDesc.getProductName());
        if (productDesc.getIfCollect() == 1) {
            collectText.setCompoundDrawablesWithIntrinsicBounds(null,
                    ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_red)), null,
                    null);
        }
        List<Sku> skuList = buildSkuList();
        skuSelectView.setSkuList(skuList);
        dialogSkuView.setSkuList(skuList);
        setSkuListeners();
        stockCount = dialogSkuView.getStockQuantityBySelectedAttributeList();
        refreshDisplay();
    }

    /**
     * The share dialog exists only after the bitmap arrives; until then the share click finds
     * shareDialog null and does nothing.
     */
    private void setShareImage(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(DressDescActivity.this, shareParams);
    }

    /**
     * The two pickers mirror each other: a selection or unselection in one is passed to the other
     * through setSelectedAttribute, and an unselected attribute is cleared to "" first. Selecting
     * on the page also opens the dialog in mode 1 with both add-to-cart and buy shown.
     */
    public void setSkuListeners() {
        skuSelectView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                skuAttribute.setValue("");
                dialogSkuView.setSelectedAttribute(skuAttribute);
                refreshDisplay();
            }

            @Override
            public void onStockChanged(int stockQuantity) {
                stockCount = stockQuantity;
            }

            @Override
            public void onSelect(SkuAttribute skuAttribute) {
                dialogSkuView.setSelectedAttribute(skuAttribute);
                dialogMode = 1;
                skuDialog.show();
                hideActionButtons();
                addCartButton.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.VISIBLE);
                refreshDisplay();
            }

            @Override
            public void onSkuSelected(Sku sku) {
                selectedSku = sku;
                refreshDisplay();
            }
        });
        dialogSkuView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                skuAttribute.setValue("");
                skuSelectView.setSelectedAttribute(skuAttribute);
                refreshDisplay();
            }

            @Override
            public void onStockChanged(int stockQuantity) {
                stockCount = stockQuantity;
            }

            @Override
            public void onSelect(SkuAttribute skuAttribute) {
                skuSelectView.setSelectedAttribute(skuAttribute);
                refreshDisplay();
            }

            @Override
            public void onSkuSelected(Sku sku) {
                selectedSku = sku;
                refreshDisplay();
            }
        });
    }

    /**
     * Buttons are reset first, then one set is shown. For example, stockCount 0 shows only the
     * out-of-stock text whatever the mode, while stockCount 5 in mode 2 shows only the second
     * add-to-cart button. With a full SKU selection, both prices take the SKU price and the image
     * falls back to the first product image when the SKU has none. Without one, only the dialog
     * price reverts to the product price.
     */
    public void refreshDisplay() {

        dialogStockText.setText("库存" + stockCount + "件");
        hideActionButtons();
        if (stockCount <= 0) {
            nonStockText.setVisibility(View.VISIBLE);
        } else {
            switch (dialogMode) {
                case 1:
                    addCartButton.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    addCart2Button.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    buy2Button.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        if (dialogSkuView.isSkuSelected()) {
            priceText.setText("¥" + selectedSku.getSellingPrice());
            dialogPriceText.setText("价格 ¥" + selectedSku.getSellingPrice());
            ImageUtils2.loadImageWithPlaceholderRes(this,
                    TextUtils.isEmpty(selectedSku.getMainImage()) ? productDesc.getImages()[0]
                            : selectedSku.getMainImage(), dressImage, R.mipmap.sku_placeholder);
        } else {
            dialogPriceText.setText("价格 ¥" + productDesc.getPrice());
            ImageUtils2.loadImageWithPlaceholderRes(this, productDesc.getImages()[0], dressImage,
                    R.mipmap.sku_placeholder);
        }
    }


    /**
     * Each map key is a comma-separated list of value codes, for example "a,b". Each code is
     * matched against every name's values, and only the first match per code is kept. Codes with
     * no match are dropped, and a SKU with no matched codes at all is skipped. The result is
     * sorted by id as strings, so "10" sorts before "9".
     */
    public List<Sku> buildSkuList() {
        List<Sku> list = new ArrayList<>();
        Map<String, SkuInfoResult> map = productDesc.getMap();
        Iterator<String> stringIterator = map.keySet().iterator();
        while (stringIterator.hasNext()) {
            String item = stringIterator.next();
            SkuInfoResult skuInfoResult = map.get(item);
            Sku sku = new Sku();
            sku.setId(skuInfoResult.getSkuId());
            sku.setStockQuantity(AppStringUtils.toInt(skuInfoResult.getStockNumber()));
            sku.setMainImage(skuInfoResult.getSkuImage());
            sku.setSellingPrice(skuInfoResult.getPrice());
            List<SkuAttribute> attributes = new ArrayList<>();
            String[] skuValueCodes = item.split(",");
            for (String valueCode : skuValueCodes) {
                boolean found = false;
                Iterator<ProductDescResult.Name> names = productDesc.getNames().iterator();
                while (names.hasNext() && !found) {
                    ProductDescResult.Name name = names.next();
                    Iterator<ProductDescResult.Value> values = name.getValues().iterator();
                    while (values.hasNext()) {
                        ProductDescResult.Value value = values.next();
                        if (valueCode.equals(value.getValueCode())) {
                            attributes.add(
                                    new SkuAttribute(value.getSkuName(), value.getSkuValue()));
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (attributes.isEmpty()) {
                continue;
            }
            sku.setAttributes(attributes);
            list.add(sku);
        }
        Collections.sort(list, (s1, s2) -> {
            String skuId1 = s1.getId();
            String skuId2 = s2.getId();
            return skuId1.compareTo(skuId2);
        });
        return list;
    }

    /**
     * Called before refreshDisplay or onSelect shows a set, so that only one set is ever visible.
     */
    public final void hideActionButtons() {
        addCartButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        addCart2Button.setVisibility(View.GONE);
        buy2Button.setVisibility(View.GONE);
        nonStockText.setVisibility(View.GONE);
    }

    /**
     * Collect toggles on the current ifCollect flag. Both cart and buy set dialogMode and call
     * refreshDisplay before showing the dialog, so the right buttons are already in place. Back
     * returns to the main screen instead of finishing when the page was opened from it.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.tv_collect:
                try {
                    if (productDesc.getIfCollect() == 1) {
                        cancelCollect();
                    } else {
                        addCollect();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.tv_add_shop_car:
                dialogMode = 2;
                refreshDisplay();
                skuDialog.show();
                break;
            case R.id.tv_buy:
                dialogMode = 3;
                refreshDisplay();
                skuDialog.show();
                break;
            case R.id.tv_shop_car:
                needRefresh = true;
                MyCartActivity_.createIntentBuilder(this).start();
                break;
            case R.id.ll_back:
                if (fromMainPage) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
            case R.id.tv_share:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * purchaseType is read only by selectCartItem, so for the add-to-cart paths it just records
     * the choice.
     */
    private void addCartClick(View v) {
        purchaseType = 1; // 0：直接购买  1：加入购物车
        addToCart();
    }

    private void buyClick(View v) {
        purchaseType = 0;
        startCheckout();
    }

    private void addCart2Click(View v) {
        purchaseType = 1;
        addToCart();
    }

    private void buyNowClick(View v) {
        purchaseType = 0;
        startCheckout();
    }

    private void dismissSkuDialog(View v) {
        skuDialog.dismiss();
    }

    /**
     * The upper bound is the current stockCount: with stock 3 and quantity 3, it shows the max
     * toast and leaves quantity at 3.
     */
    private void increaseCount(View v) {
        if (quantity >= stockCount) {
            ToastUtils.showShort(getResources().getString(R.string.stock_max));
            return;
        }
        ++quantity;
        countText.setText(quantity + "");
    }

    /**
     * Never goes below 1; pressing at 1 shows the minimum toast instead.
     */
    private void decreaseCount(View v) {
        if (quantity > 1) {
            --quantity;
            countText.setText(quantity + "");
        } else {
            ToastUtils.showLong(getResources().getString(R.string.stock_min));
        }
    }

    /**
     * Passes the list's toString() form, for example "[url]", as the image string. needRefresh is
     * cleared so returning from the viewer keeps the current page state.
     */
    private void openDressImage(View v) {
        needRefresh = false;
        List<String> strings = new ArrayList<>();
        strings.add(dialogSkuView.isSkuSelected() && !TextUtils.isEmpty(selectedSku.getMainImage())
                ? selectedSku.getMainImage() : productDesc.getImages()[0]);
        ImageLoopActivity_.intentBuilder(this).setImgUrls(strings.toString()).start();
        overridePendingTransition(R.anim.scale_in, 0);
    }

    /**
     * Checks stock before selection. quantity is not lowered when stock drops after a SKU change,
     * so a too-large quantity is caught here.
     */
    public final boolean checkSkuSelected() {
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
     * The address parameters passed to onSkuConfirm are not used; loading the addresses only gates
     * the move to selectCartItem.
     */
    public void startCheckout() {
        if (!checkSkuSelected()) {
            return;
        }
        skuDialog.dismiss();
        new DefaultAddressLoader(params -> onSkuConfirm(params), this)
                .loadAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The posted integer is used as the banner's page index, moved without animation, and then the
     * indicator is synced to it.
     */
    @Subscribe
    public synchronized void onEventMainThread(final IntHolder holder) {
        banner.setCurrentItem(holder.getValue(), false);
        banner.setIndicatorPageChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge is only refreshed for a logged-in user; the detail reload depends on
        // needRefresh.
        if (UserSession.isLoggedIn()) {
            loadCartList();
        }
        if (needRefresh) {
            refreshDressDesc();
        }
    }

    private void onSkuConfirm(AddAddressParam params) {
        selectCartItem();
    }

    /**
     * Sends all product images and the clicked position plus one to the viewer.
     */
    private void onBannerClick(Object data, int position) {
        needRefresh = false;
        ImageLoopActivity_.intentBuilder(this).setImgUrls(ArrayUtils.toString(productDesc.getImages()))
                .setCurrentPosition(position + 1).start();
        overridePendingTransition(R.anim.scale_in, 0);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                 int oldScrollY) {
        // The back-to-top button appears once the vertical scroll offset passes 1334 px and hides
        // again below it.
        if (scrollY > 1334) {
            backToTopView.setVisibility(View.VISIBLE);
        } else {
            backToTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Each handler passes the response to ResultUtil.renderResult along with the follow-up action
     * to run for it.
     */
    private void handleProductDesc(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> setProductDesc(result));
    }

    private void handleProductDescRefresh(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> setProductDescAndRender(result));
    }

    private void handleCollectResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onCollectSuccess());
    }

    private void handleCancelCollectResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onCancelCollectSuccess());
    }

    private void handleAddCartResult(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onAddCartSuccess());
    }

    private void handleShopList(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> updateCartCount(result));
    }

    private void handleCartSelectedResult(final HttpResult result) {
        ResultUtil.renderResult(this, result, () -> goToOrderConfirm());
    }

    /**
     * Updates the data, such as the collect id and flag, without re-rendering the page.
     */
    private void setProductDesc(HttpResult result) {
        productDesc = (ProductDescResult) result.getData();
    }

    private void setProductDescAndRender(HttpResult result) {
        productDesc = (ProductDescResult) result.getData();
        bindDressDetail();
    }

    /**
     * Reloads the detail so a later cancel has the new collect id.
     */
    private void onCollectSuccess() {
        ToastUtils.showLong("种草成功");
        collectText.setCompoundDrawablesWithIntrinsicBounds(null,
                ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_red)), null, null);
        loadDressDesc();
    }

    private void onCancelCollectSuccess() {
        ToastUtils.showLong("取消种草成功");
        collectText.setCompoundDrawablesWithIntrinsicBounds(null,
                ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.collect_gray)), null,
                null);
        loadDressDesc();
    }

    private void onAddCartSuccess() {
        ToastUtils.showLong("添加购物车成功");
        loadCartList();
    }

    /**
     * Adds up the item numbers across all shops: shops holding 2 and 3 items show "5", and an
     * empty list shows "0".
     */
    private void updateCartCount(HttpResult result) {
        List<SkuInfoResult> list = new ArrayList<>();
        List<Shop> shopList = (List<Shop>) result.getData();
        for (Shop shop : shopList) {
            list.addAll(shop.getSkus());
        }
        int count = 0;
        for (SkuInfoResult sir : list) {
            count += sir.getNumber();
        }
        cartCountText.setText(count + "");
    }

    private void loadDescHtml(RefreshLayout refreshLayout) {
        // Load-more is used just once: it is disabled after the first description load. Every
        // "<img" becomes "<img style=max-width:100%;height:auto" so images scale to the page
        // width.
        refreshLayout.finishLoadMore(1000);
        refreshLayout.setEnableLoadMore(false);
        loadingText.setVisibility(View.GONE);
        String content = productDesc.getText();
        content = content.replace("<img", "<img style=max-width:100%;height:auto");
        descWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private void goToOrderConfirm() {
        // Sets needRefresh so the detail reloads on return, and passes the list built by
        // selectCartItem.
        needRefresh = true;
        OrderConfirmActivity_.intent(this).shopCartStr(GsonUtils.toJson(shopCartList))
                .settlementType("1").selected(0).start();
    }
}
