/*
 * Shows one product's detail page: it loads the product by skuId and detailId, renders price, gift
 * bundle, validity, images and HTML text, and lets the user share, favorite, add to cart or buy at
 * once. Every network call goes through BaseModel.sendRequest with a BaseSubscriber wrapping one
 * of the listener fields. Each listener's lambda passes the result to ResultUtil.renderResult,
 * which is given the matching on…Loaded or on…Success step as a callback. productDesc is set when
 * the detail request succeeds, and later clicks, sharing and banner taps read it, so those paths
 * depend on the detail having loaded first. Favoriting or unfavoriting reloads the whole detail,
 * while adding to cart or resuming while logged in refreshes the cart badge.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banner.ImageBannerAdapter;
import app.dialog.ShareDialog;
import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.common.UserSession;
import com.gyf.immersionbar.ImmersionBar;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.dress.ImageLoopActivity_;
import com.SybeVex.doMain.pay.OrderConfirmKnightActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.BaogeDetailParam;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartListParam;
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
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields and the two ids are public and are filled by the subclass BaogeDetailActivity_
 * before init runs; this class never looks them up itself.
 */
public class BaogeDetailActivity extends BaseActivity {

    public Activity activity = this;

    /**
     * Read from the "id" extra; sent with skuId in the detail request and used as the product
     * reference in the cart-add and favorite-add requests.
     */
    public String detailId;

    /**
     * Read from the "skuId" extra; addToCart parses it with AppStringUtils.toInt, while buyNow and
     * the share link use the string as is.
     */
    public String skuId;

    public ImageView topImage;

    public TextView titleView;

    public ImageView shareIcon;

    public Banner banner;

    public TextView priceView;

    public TextView nameView;

    public TextView briefView;

    public TextView composeView;

    public TextView expView;

    public TextView classCountView;

    public TextView scopeView;

    public LinearLayout composeLayout;

    public RoundedImageView composeImage1;

    public RoundedImageView composeImage2;

    public RoundedImageView composeImage3;

    public TextView composeNameView;

    public TextView composePriceView;

    public TextView introduceView;

    public TextView collectView;

    public TextView cartNumView;

    /**
     * Title, text and link are set in renderProductDetail; the image is added only later in
     * onShareImageLoaded, once the first product image has loaded.
     */
    public ShareParams shareParams = new ShareParams();
    /**
     * Stays null until the share image has loaded, so a share tap before then does nothing.
     */
    public ShareDialog shareDialog;

    /**
     * Null until the first successful detail response; the favorite click, banner tap and
     * cancelCollect all read it.
     */
    public ProductDescResult productDesc;

    /**
     * Sent with the detail, cart-add, cart-list and favorite-add requests, put into the buy-now
     * payload and passed to the cart screen.
     */
    public int shopId = 105;

    /**
     * Each listener hands its result to a handle method, where ResultUtil.renderResult decides
     * whether the success step runs.
     */
    public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescListener = result -> handleProductDesc(result);
    public SubscriberOnNextListener<HttpResult<List<Shop>>> shopListListener = result -> handleCartList(result);
    public SubscriberOnNextListener<HttpResult> collectAddListener = result -> handleCollectAdd(result);
    public SubscriberOnNextListener<HttpResult> collectCancelListener = result -> handleCollectCancel(result);
    public SubscriberOnNextListener<HttpResult> cartAddListener = result -> handleAddCart(result);


    /**
     * Both lists are reused by buyNow, which clears them before each build so a second tap does
     * not carry the previous item along.
     */
    public List<ShopCart> cartList = new ArrayList<>();
    public List<SkuParam> skuList = new ArrayList<>();

    /**
     * Called from BaogeDetailActivity_.onViewChanged after every view field has been assigned, so
     * initView can use them.
     */
    public void init() {
        initView();
        loadProductDetail();
    }


    /**
     * Makes the status bar transparent and full-screen, then fills the shared title bar with this
     * page's image, title and share icon.
     */
    public void initView() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .transparentBar()
                .barColor(R.color.color2A)
                .init();
        topImage.setImageResource(R.mipmap.top_blue);
        titleView.setText("商品详情");
        shareIcon.setImageResource(R.mipmap.share2);
    }

    /**
     * One click handler for the back, share, favorite, cart, add-to-cart and buy views that
     * BaogeDetailActivity_ registers; it switches on the view id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.tv_collect:
                // The ifCollect flag from the last loaded detail decides the action: 1 means
                // already favorited, so the tap cancels, and any other value adds. An exception,
                // such as productDesc still being null, is caught and the tap has no effect.
                try {
                    if (productDesc.getIfCollect() == 1) {
                        cancelCollect();
                    } else {
                        addCollect2();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.tv_shop_car:
                // Closes any open cart screen first, so only the newly started one, opened with
                // this shopId, remains.
                ActivityUtils.finishActivity(KnightCartActivity_.class);
                KnightCartActivity_.intentBuilder(this).shopId(shopId).start();
                break;
            case R.id.tv_add_shop_car:
                addToCart();
                break;
            case R.id.tv_buy:
                buyNow();
                break;
        }
    }

    public void loadProductDetail() {
        // The shop id goes into the request as a string, built by concatenating it with an empty
        // string.
        BaogeDetailParam param = new BaogeDetailParam(skuId, detailId, "" + shopId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(DressApiService.class).getKnightDetail(param), new BaseSubscriber(productDescListener, this));
    }

    private void handleProductDesc(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onProductDescLoaded(result));
    }

    private void handleAddCart(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onAddCartSuccess());
    }

    private void handleCartList(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onCartListLoaded(result));
    }

    private void handleCollectAdd(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onCollectSuccess());
    }

    private void handleCollectCancel(HttpResult result) {
        ResultUtil.renderResult(this, result, () -> onCancelCollectSuccess());
    }

    /**
     * Stores the response body as the shared productDesc before rendering, so every later read
     * sees the latest server state.
     */
    private void onProductDescLoaded(HttpResult result) {
        productDesc =  (ProductDescResult)result.getData();
        renderProductDetail();
    }

    private void onAddCartSuccess() {
        ToastUtils.showShort("已加入购物车");
        loadCartList();
    }

    private void onCartListLoaded(HttpResult result) {
        // Sums the quantity of every SKU across all shops in the cart; for example, one shop with
        // quantities 2 and 1 and another with 3 shows 6, and an empty shop list shows 0.
        int hero = 0;
        // The raw list gathers every shop's SKUs, and each element is then cast to SkuInfoResult.
        List list = new ArrayList<>();
        List<Shop> shopList = (List<Shop>) result.getData();
        for (int i = 0; i < shopList.size(); i++) {
            Shop shop = shopList.get(i);
            list.addAll(shop.getSkus());
        }
        for (int i = 0; i < list.size(); i++) {
            SkuInfoResult skuInfo = (SkuInfoResult) list.get(i);
            hero += skuInfo.getNumber();
        }
        cartNumView.setText(hero + "");
    }


    private void onCollectSuccess() {
        ToastUtils.showLong("收藏成功");
        // Switches the top drawable to the red icon at once, then reloads the detail so ifCollect
        // and collectId match the server for the next tap.
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.collect_red);
        Drawable drawable = ImageUtils.bitmap2Drawable(bitmap);
        collectView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        loadProductDetail();

    }

    private void onCancelCollectSuccess() {
        ToastUtils.showLong("取消收藏");
        // The gray icon set here is what remains after the reload, because renderProductDetail
        // only ever sets the red icon, and only when ifCollect is 1.
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.collect_gray);
        Drawable drawable = ImageUtils.bitmap2Drawable(bitmap);
        collectView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        loadProductDetail();
    }

    public void renderProductDetail() {
        // The share link carries the product id, shop id, sku id and the phone value stored in
        // SPUtils under "phone".
        shareParams.setTitle(productDesc.getProductName());
        shareParams.setText(productDesc.getProductBrief());
        shareParams.setShareType(3);
        shareParams.setUrl("https://shop.example/product-detail?productId=" + productDesc.getProductId() + "&classifyId=781&shopId=" + shopId + "&skuId=" + skuId + "&phone=" + SPUtils.getInstance().getString("phone"));

        // Loads the first image asynchronously and builds the ShareDialog only when it arrives;
        // getImages() must be non-empty or the index fails.
        ImageUtils2.loadBitmap(this, productDesc.getImages()[0], bitmap -> onShareImageLoaded(bitmap));

        // banner
        List list = ArrayUtils.asArrayList(productDesc.getImages());
        // addBannerLifecycleObserver ties the banner's lifecycle to this activity.
        banner.setAdapter(new ImageBannerAdapter(list, this))
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this));
        banner.setOnBannerListener((data, position) -> onBannerClick(data, position));

        // Builds one spanned string: the current price at 30dp after a 12dp ¥, a 10dp gap, then
        // the original price in colorC9 at 20dp with strikethrough.
        SpanUtils.with(priceView)
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12))
                .append(productDesc.getPrice())
                .setFontSize(ConvertUtils.dp2px(30))
                .appendSpace(ConvertUtils.dp2px(10))
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12))
                .setForegroundColor(ColorUtils.getColor(R.color.colorC9))
                .append(productDesc.getOriginalPrice())
                .setFontSize(ConvertUtils.dp2px(20))
                .setForegroundColor(ColorUtils.getColor(R.color.colorC9))
                .setStrikethrough()
                .create();
        nameView.setText(productDesc.getProductName());
        briefView.setText(productDesc.getProductBrief());

        // Shows only the text before the first ASCII or full-width opening parenthesis, with the
        // ASCII one checked first; for example, "Pack(3 items)" is shown as "Pack" after the "赠 |
        // " prefix.
        if (productDesc.getComposeName().contains("(")) {
            int index = productDesc.getComposeName().indexOf("(");
            String str = productDesc.getComposeName().substring(0, index);
            composeView.setText("赠 | " + str);

        } else if (productDesc.getComposeName().contains("（")) {
            int index = productDesc.getComposeName().indexOf("（");
            String str = productDesc.getComposeName().substring(0, index);
            composeView.setText("赠 | " + str);
        } else {
            composeView.setText("赠 | " + productDesc.getComposeName());
        }
        // "0" for both start and end time means no limit; otherwise the range is shown as start 至
        // end.
        if (productDesc.getStartTime().equals("0") && productDesc.getEndTime().equals("0")) {
            expView.setText("不限");
        } else {
            expView.setText(productDesc.getStartTime() + "至" + productDesc.getEndTime());
        }
        classCountView.setText(productDesc.getClassCount() + "课时");
        scopeView.setText(productDesc.getScopes());

        // Up to three bundle images fill composeImage1 to composeImage3 in order, and extra
        // entries are ignored; an empty array hides the bundle section.
        String[] listImages = productDesc.getListImages();
        if (listImages.length==0){
            composeLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < listImages.length; i++) {
            switch (i) {
                case 0:
                    ImageUtils2.loadImageForActivity(this.activity, listImages[i], composeImage1);
                    break;
                case 1:
                    ImageUtils2.loadImageForActivity(this.activity, listImages[i], composeImage2);
                    break;
                case 2:
                    ImageUtils2.loadImageForActivity(this.activity, listImages[i], composeImage3);
                    break;
            }
        }
        // The full compose name keeps its bracketed part but starts it on a new line, for both
        // ASCII and full-width brackets.
        String name = productDesc.getComposeName().replace("(", "\n(");
        name = name.replace("（", "\n（");
        composeNameView.setText(name);
        // getComposeProducts is shown as a struck-through price after a 12dp ¥.
        SpanUtils.with(composePriceView)
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12))
                .append(productDesc.getComposeProducts())
                .setFontSize(ConvertUtils.dp2px(15))
                .setStrikethrough()
                .create();

        introduceView.setText(Html.fromHtml(productDesc.getText()));
        // Only the red icon is set here; when ifCollect is not 1, the drawable is left as it was.
        if (productDesc.getIfCollect() == 1) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.collect_red);
            Drawable drawable = ImageUtils.bitmap2Drawable(bitmap);
            collectView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private void onShareImageLoaded(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this, shareParams);
    }

    private void onBannerClick(Object data, int position) {
        // Passes all image URLs joined by ArrayUtils.toString and a one-based position, so banner
        // position 0 opens as 1.
        ImageLoopActivity_.intentBuilder(this).setImgUrls(ArrayUtils.toString(productDesc.getImages())).setCurrentPosition(position + 1).start();
        overridePendingTransition(R.anim.scale_in, 0);
    }

    public void addToCart() {
        // On success, onAddCartSuccess shows a toast and refreshes the cart badge through
        // loadCartList.
        CartAddParam param = new CartAddParam(1, AppStringUtils.toInt(skuId), shopId, detailId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addCart(param), new BaseSubscriber(cartAddListener, this));
    }

    public void loadCartList() {
        // The result goes to onCartListLoaded, which sets the badge to the summed quantity.
        CartListParam param = new CartListParam(856, shopId);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getCartList(param), new BaseSubscriber(shopListListener, this));
    }

    /**
     * Builds a payload of one shop with one sku, serialises it with GsonUtils and opens order
     * confirmation directly, without changing the server cart.
     */
    public void buyNow() {
        cartList.clear();
        skuList.clear();
        skuList.add(new SkuParam(skuId, "1", "1"));
        cartList.add(new ShopCart("" + shopId, skuList));
        OrderConfirmKnightActivity_.builder(this).withShopCartStr(GsonUtils.toJson(cartList)).withSettlementType("1").withSelected(0).start();
    }

    public void addCollect2() {
        CollectAddParam param = new CollectAddParam(detailId, shopId + "");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addCollect(param), new BaseSubscriber(collectAddListener, this));
    }

    public void cancelCollect() {
        // Cancels by the collectId from the last loaded detail, wrapped in a one-element array.
        String[] strs = {productDesc.getCollectId()};
        CollectCancelParam param = new CollectCancelParam(strs);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).delCollect(param), new BaseSubscriber(collectCancelListener, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is refreshed on every resume, but only for logged-in users, so coming
        // back from the cart screen updates the badge.
        if (UserSession.isLoggedIn()) {
            loadCartList();
        }
    }
}
