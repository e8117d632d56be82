/*
 * Shows a food product's detail screen with a spec picker, quantity stepper, share, add-to-bag and
 * buy-now actions. init styles the status bar, registers for event bus events, resolves the shop
 * id and builds the spec list, then requests the product description. When the response arrives,
 * bindProductDesc fills the share data, banner, name, HTML description and spec rows, and 500 ms
 * later selectMatchingSku chooses selectedSku from the chosen value codes. That SKU then drives
 * the price text, the button states and every quantity, cart and buy action; clicks other than
 * share and back do nothing while it is null.
 */
package com.SybeVex.doMain.food;

import app.common.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.dress.ImageLoopActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.pay.OrderConfirmFoodActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SkuParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductDescResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.banner.ImageBannerAdapter;
import app.common.AppStringUtils;
import app.common.ImageUtils2;
import app.dialog.ShareDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import app.holder.IntHolder;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class FoodDescActivity extends BaseActivity {
    public TextView titleView;
    public ImageView shareIcon;
    public ImageView dashIcon;
    public Banner banner;
    public ImageView plusButton;
    public TextView nameView;
    public RecyclerView normsList;
    public WebView descWebView;
    public LinearLayout increaseLayout;
    public TextView priceView;
    public TextView countInput;
    public TextView addBagButton;
    public TextView buyButton;
    /**
     * productId, skuId, shopIdExtra and isToMain are read from intent extras before init runs; any
     * extra that is missing leaves its field null or false.
     */
    public String productId;
    public String skuId;
    public String shopIdExtra;
    public boolean isToMain;
    public ShareParams shareParams = new ShareParams();
    public ShareDialog shareDialog;
    public List<ProductDescResult.Name> names = new ArrayList<>();
    /**
     * Maps each spec name to its chosen value code. A row stores its first value as the default
     * when it binds, and a label click replaces that entry.
     */
    public Map<String, String> selectedValues = new HashMap<>();
    public CommonAdapter<ProductDescResult.Name> normsAdapter;
    /**
     * Holds the SKU map from the product response. It stays null until bindProductDesc runs, so
     * selectMatchingSku must not run before then.
     */
    public Map<String, SkuInfoResult> skuMap;
    /**
     * Left true by selectMatchingSku only when a key matched, and read right after its loop to
     * decide whether to use the fallback entry.
     */
    public boolean skuMatched;
    public SkuInfoResult selectedSku;
    /**
     * Stores the response data and binds it. Both steps run inside the success callback given to
     * ResultUtil.renderResult.
     */
    public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescListener = result ->
            ResultUtil.renderResult(this, result, () -> {
                productDesc = result.getData();
                bindProductDesc();
            });
    public SubscriberOnNextListener<HttpResult> addCartListener = result ->
            ResultUtil.renderResult(this, result, () -> ToastUtils.showShort("已加入口袋"));
    /**
     * buyNow clears and refills cartList and skuParams on each call. cartSelectedListener reads
     * cartList again when the response arrives, so the list must stay unchanged between the
     * request and its reply.
     */
    public List<ShopCart> cartList = new ArrayList<>();
    public List<SkuParam> skuParams = new ArrayList<>();
    /**
     * On success opens order confirmation with the cart list serialized to JSON, a settlement type
     * of "1" and selected set to 0.
     */
    public SubscriberOnNextListener<HttpResult> cartSelectedListener = result ->
            ResultUtil.renderResult(this, result,
                    () -> OrderConfirmFoodActivity_.intentBuilder(this).setShopCartStr(GsonUtils.toJson(cartList)).setSettlementType("1").setSelected(0).start());
    public ProductDescResult productDesc;
    /**
     * Taken from shopIdExtra when that extra is non-empty, otherwise from the "shopId" value in
     * saved preferences.
     */
    public int shopId;

    /**
     * initView must run first, because it creates normsAdapter, which bindProductDesc fills once
     * the request answers.
     */
    public void init() {
        initView();
        loadProductDesc();

    }

    public void initView() {
        // status bar setup
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.color9a);
        statusBar.init();
        // Paired with the unregister call in onDestroy; while registered, IntHolder events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        titleView.setText("饮食详情");
        shareIcon.setImageResource(R.mipmap.share1);
        dashIcon.setVisibility(View.GONE);
        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to the stored
        // shop id.
        if (TextUtils.isEmpty(shopIdExtra)) {
            shopId = SPUtils.getInstance().getInt("shopId");
        } else {
            shopId = AppStringUtils.toInt(shopIdExtra);
        }
        initNormsList();
    }

    public void loadProductDesc() {
        // shopId is sent as text. skuId is whatever the extra held and may be null.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(DressApiService.class).getDressDesc(productId, shopId + "", skuId), new BaseSubscriber(productDescListener, this));
    }

    public void bindProductDesc() {
        shareParams.setTitle(productDesc.getProductName());
        shareParams.setText(productDesc.getProductBrief());
        shareParams.setShareType(3);
        // The share link's query carries the product id, shop id, skuId and the phone number
        // stored in preferences, together with a fixed classify id.
        shareParams.setUrl("https://h5.example/food-detail?productId=" + productDesc.getProductId() + "&classifyId=781&shopId=" + shopId + "&skuId=" + skuId + "&phone=" + SPUtils.getInstance().getString("phone"));
        // The share dialog is built only after the first image finishes loading as a bitmap, so a
        // share tap before then finds shareDialog null and does nothing.
        ImageUtils2.loadBitmap(this, productDesc.getImages()[0], this::setShareBitmap);
        banner.setAdapter(new ImageBannerAdapter(ArrayUtils.asArrayList(productDesc.getImages()), this)).addBannerLifecycleObserver(this).setIndicator(new RectangleIndicator(this));
        banner.setOnBannerListener((data, position) -> openImageLoop(data, position));
        nameView.setText(productDesc.getProductName());
        // An inline style is added to every img tag so images shrink to the WebView width and keep
        // their aspect ratio.
        String str = productDesc.getText().replace("<img", "<img style=max-width:100%;height:auto");
        descWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        names = productDesc.getNames();
        normsAdapter.setData(names);
        skuMap = productDesc.getMap();
        // The delay lets the spec rows bind first, since binding is what stores each row's default
        // code in selectedValues. With selectedValues still empty, the inner loop in
        // selectMatchingSku has nothing to check, so the first skuMap key would count as a match.
        ThreadUtils.runOnUiThreadDelayed(this::selectMatchingSku, 500);
    }

    private void setShareBitmap(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this, shareParams);
    }

    private void openImageLoop(Object data, int position) {
        // The image viewer gets the images joined by ArrayUtils.toString and the zero-based banner
        // position plus one; tapping the first image sends 1.
        ImageLoopActivity_.intentBuilder(this).setImgUrls(ArrayUtils.toString(productDesc.getImages())).setCurrentPosition(position + 1).start();
        overridePendingTransition(R.anim.scale_in, 0);
    }

    public void handleClick(View view) {
        // Share and back work at any time. Every other id returns early until selectMatchingSku
        // has set selectedSku.
        if (selectedSku == null && view.getId() != R.id.iv_right && view.getId() != R.id.ll_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_right:
                if (null != shareDialog) {
                    shareDialog.show();
                }
                break;
            case R.id.iv_plus:
            case R.id.tv_add_bag:
                addToCart();
                break;
            case R.id.ll_back:
                // With isToMain set, back opens the main screen instead of just finishing this
                // one.
                if (isToMain) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
            case R.id.tv_decrease:
                decreaseCount();
                break;
            case R.id.tv_increase:
                increaseCount();
                break;
            case R.id.tv_buy:
                buyNow();
                break;
            default:
                break;
        }
    }

    public final void buyNow() {
        cartList.clear();
        skuParams.clear();
        // The count text is passed as both the second and third SkuParam arguments. The cart is
        // built with a single shop entry holding a single SKU.
        skuParams.add(new SkuParam(selectedSku.getSkuId(), countInput.getText().toString() + "", countInput.getText().toString() + ""));
        cartList.add(new ShopCart(shopId + "", skuParams));
        CartSelectedParam param = new CartSelectedParam(cartList);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).cartSelected(param), new BaseSubscriber(cartSelectedListener, this));
    }

    public void increaseCount() {
        // Count only rises while it is below the SKU's stock. For example, with stock "5" and
        // count 5 a toast appears and nothing changes, while with count 4 it becomes 5.
        int numberInput = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        if (numberInput >= AppStringUtils.toInt(selectedSku.getStockNumber())) {
            ToastUtils.showShort(getResources().getString(R.string.stock_max));
        } else {
            numberInput++;
            countInput.setText(numberInput + "");
            // Price shown is unit price times count rounded to cents, e.g. 12.5 × 3 gives "¥37.5".
            priceView.setText("¥" + AppStringUtils.roundToCents(price * numberInput));
        }
    }

    public void decreaseCount() {
        int numberInput = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        // Count never drops below 1. At 1, a toast appears instead.
        if (numberInput > 1) {
            numberInput--;
            countInput.setText(numberInput + "");
            priceView.setText("¥" + AppStringUtils.roundToCents(price * numberInput));
        } else {
            ToastUtils.showLong(getResources().getString(R.string.stock_min));
        }
    }

    public void initNormsList() {
        normsAdapter = new CommonAdapter<ProductDescResult.Name>(this, R.layout.item_food_norms, names) {
            @Override
            public void convert(ViewHolder holder, ProductDescResult.Name item) {
                holder.setText(R.id.tv_norms, item.getSkuName());
                LabelsView labelsView = (LabelsView) holder.getView(R.id.lv_norms);
                // A row with no values shows a single default label with no click listener and
                // puts nothing into selectedValues, so that row adds no condition to SKU matching.
                if (item.getValues().isEmpty()) {
                    List<String> items = new ArrayList<>();
                    items.add("默认");
                    labelsView.setLabels(items);
                } else {
                    labelsView.setLabels(item.getValues(), (label, position, data) -> data.getSkuValue());
                    labelsView.setOnLabelClickListener((label, data, position) -> {
                        selectedValues.put(item.getSkuName(), item.getValues().get(position).getValueCode());
                        selectMatchingSku();
                    });
                    // Each time a row binds it stores the trimmed code of its first value as that
                    // row's current choice.
                    selectedValues.put(item.getSkuName(), item.getValues().get(0).getValueCode().trim());
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FoodDescActivity.this);
        normsList.setLayoutManager(linearLayoutManager);
        normsList.setItemAnimator(new DefaultItemAnimator());
        normsList.setAdapter(normsAdapter);
    }

    /**
     * Picks selectedSku by comparing each skuMap key, the value codes of its SKU joined with ",",
     * with every selected value code. A key counts as a match only if it holds all of them.
     */
    public void selectMatchingSku() {
        // The first key whose codes contain every selected code wins. For example, with selections
        // {size: "L", color: "R"}, key "R,L" splits into ["R","L"] and matches, while key "R"
        // lacks "L" and is skipped. When several keys match, the map's iteration order decides.
        for (String key : skuMap.keySet()) {
            List<String> keyCodes = Arrays.asList(key.split(","));
            skuMatched = true;
            for (String key2 : selectedValues.keySet()) {
                // Objects.requireNonNull throws if a spec name is mapped to null.
                if (!keyCodes.contains(Objects.requireNonNull(selectedValues.get(key2)))) {
                    skuMatched = false;
                    break;
                }
            }
            if (skuMatched) {
                selectedSku = skuMap.get(key);
                break;
            }
        }
        // no match: fall back to the single-variant entry
        if (!skuMatched) {
            selectedSku = skuMap.get("单款项");
        }
        // Both calls read selectedSku, so it must be non-null by this point.
        updatePrice();
        updateButtonState();
    }

    public final void updateButtonState() {
        // An item counts as sold out only when its stock string is exactly "0".
        if (selectedSku.getStockNumber().equals("0")) {
            buyButton.setBackgroundResource(R.drawable.shape_gray_10px);
            buyButton.setEnabled(false);
            // An ifOversold value of 3 selects the ticket wording. A shelveState other than 1 then
            // overrides it with the ended state.
            if (productDesc.getIfOversold() == 3) {
                buyButton.setText("门票已售罄");
                if (productDesc.getShelveState() != 1) {
                    buyButton.setBackgroundResource(R.drawable.shape_gray_10px);
                    buyButton.setEnabled(false);
                    buyButton.setText("活动已结束");
                }
            } else {
                buyButton.setText("商品已售罄");
            }
            plusButton.setVisibility(View.GONE);
            increaseLayout.setVisibility(View.GONE);
            addBagButton.setVisibility(View.GONE);
        } else {
            buyButton.setBackgroundResource(R.drawable.shape_10px);
            buyButton.setEnabled(true);
            buyButton.setText("立即购买");
            // With ifOversold 3, the quantity stepper and cart controls stay hidden even while
            // stock remains.
            if (productDesc.getIfOversold() == 3) {
                plusButton.setVisibility(View.GONE);
                increaseLayout.setVisibility(View.GONE);
                addBagButton.setVisibility(View.GONE);
                if (productDesc.getShelveState() != 1) {
                    buyButton.setBackgroundResource(R.drawable.shape_gray_10px);
                    buyButton.setEnabled(false);
                    buyButton.setText("活动已结束");
                }
            } else {
                plusButton.setVisibility(View.VISIBLE);
                increaseLayout.setVisibility(View.VISIBLE);
                addBagButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updatePrice() {
        // Price is count times unit price. For example, a count of 2 and a price of "9.9" display
        // ¥19.8.
        int numberInput = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        priceView.setText("¥" + AppStringUtils.roundToCents(price * numberInput));
    }

    public void addToCart() {
        int numberInput = AppStringUtils.toInt(countInput.getText().toString());
        // The SKU id is parsed to an int, and the product id is taken from the loaded response.
        CartAddParam param = new CartAddParam(numberInput, AppStringUtils.toInt(selectedSku.getSkuId()), shopId, productDesc.getProductId());
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addCart(param), new BaseSubscriber(addCartListener, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public synchronized void onEventMainThread(IntHolder obj) {
        // The IntHolder value is used as the banner page to show, switching without animation, and
        // the indicator is then refreshed to match.
        banner.setCurrentItem(obj.getValue(), false);
        banner.setIndicatorPageChange();
    }
}
