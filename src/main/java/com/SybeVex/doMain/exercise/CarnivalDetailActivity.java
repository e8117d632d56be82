/*
 * Shows one ticket product and lets the user buy it. It fetches the product detail for activityId,
 * shopId and skuId, then fills a banner, the name, an HTML description and a list of spec groups.
 * Clicking a label in a spec group picks one SKU from the product's SKU map. The chosen SKU drives
 * the shown price, the quantity steppers and the buy button. Buying posts a one-item cart and
 * opens order confirmation with that cart. init builds the views and an empty spec adapter before
 * the request returns, so the steppers and the buy click return early while selectedSku is null.
 */
package com.SybeVex.doMain.exercise;

import app.common.ImageUtils2;

import org.greenrobot.eventbus.EventBus;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.CollectAddParam;
import com.SybeVex.http.param.CollectCancelParam;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.banner.ImageBannerAdapter;
import app.common.AppStringUtils;
import app.common.DistinctFilter;
import app.common.GsonUtils;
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
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;

public class CarnivalDetailActivity extends BaseActivity {
    public TextView titleView;
    public TextView rightTextView;
    public ImageView dashView;

    public Banner banner; //Banner 轮播
    public TextView priceView; //现价
    public TextView nameView;//产品名
    public RecyclerView normsRecycler; //选择尺码列表

    public WebView webView;

    public TextView timeView;

    public TextView costView;// 总价

    public TextView countInput;//输入框

    public TextView collectView;
    public TextView buyView;//购买


    /**
     * Adapter over selectedNames; each row shows one spec group as a name plus a set of labels.
     */
    public CommonAdapter<ProductDescResult.Name> normsAdapter;


    //扩展参数
    public String activityId;
    /**
     * Sent with activityId and shopId when requesting the product detail.
     */
    public String skuId;

    /**
     * Raw shop id from the intent; initView parses it into shopId, using 105 when it is empty.
     */
    public String shopIdExtra;


    /**
     * Order matters: initView registers on the event bus and sets shopId before loadProductDesc
     * sends it. The adapter must also exist before the response reaches bindNorms, which calls
     * setData on it.
     */
    public void init() {
        initView();
        initNormsList();//规格
        loadProductDesc();
    }

    public final void initView() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorFe3);
        statusBar.init();
        // Paired with the unregister in onDestroy; without it onEventMainThread receives no
        // IntHolder events.
        EventBus.getDefault().register(this);//注册事件总线

        titleView.setText("门票详情");
        rightTextView.setText("售票中心");
        rightTextView.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        rightTextView.setCompoundDrawablePadding(10);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.sell_ticket)), null, null, null);
        dashView.setVisibility(View.GONE);

        // An absent or empty extra falls back to shop 105; otherwise the string is parsed with
        // AppStringUtils.toInt.
        if (TextUtils.isEmpty(shopIdExtra)) {
            shopId = 105;
        } else {
            shopId = AppStringUtils.toInt(shopIdExtra);
        }
    }


    public void initNormsList() {
        // The adapter starts on the still-empty selectedNames list; bindNorms later swaps in the
        // real groups.
        this.normsAdapter = new CommonAdapter<ProductDescResult.Name>(this, R.layout.item_food_norms, selectedNames) {
            @Override
            public void convert(final ViewHolder holder, final ProductDescResult.Name name) {
                holder.setText(R.id.tv_norms, name.getSkuName());
                LabelsView labelsView = (LabelsView) holder.getView(R.id.lv_norms);
                // A group with no values shows a single placeholder label and adds nothing to
                // selectedValues, so it never narrows the match in updateSku.
                if (name.getValues().isEmpty()) {
                    List<String> tempList = new ArrayList<>();
                    tempList.add("默认");
                    labelsView.setLabels(tempList);
                } else {
                    // Labels show each value's skuValue, and the click listener receives that
                    // Value as its data.
                    labelsView.setLabels(name.getValues(), (label, position, data) -> {
                        return data.getSkuValue();
                    });
                    labelsView.setOnLabelClickListener((label, data, position) -> {//尺码
                        onNormSelected(name, label, data, position);
                    });
                    // Binding a row records a default choice in selectedValues. In the two-group
                    // case both rows write the same entry, built from the first original combined
                    // value in names.
                    if (multiSpec) {
                        selectedValues.put(names.get(0).getValues().get(0).getSkuName(),
                                names.get(0).getValues().get(0).getValueCode());
                    } else {
                        // Single-spec default: the group's first value code, trimmed, keyed by the
                        // group name. This runs each time the row is bound, setting the entry back
                        // to the first value.
                        selectedValues.put(name.getSkuName(), name.getValues().get(0).getValueCode().trim());
                    }
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        normsRecycler.setLayoutManager(layoutManager);
        normsRecycler.setItemAnimator(new DefaultItemAnimator());
        normsRecycler.setAdapter(normsAdapter);
    }

    /**
     * names holds the server's spec groups. selectedNames holds the groups actually shown: either
     * that same list, or two groups derived from names.get(0).
     */
    public List<ProductDescResult.Name> names = new ArrayList<>();
    public List<ProductDescResult.Name> selectedNames = new ArrayList<>();
    /**
     * Maps a group skuName to the chosen value code; updateSku matches these codes against the
     * skuMap keys.
     */
    public Map<String, String> selectedValues = new HashMap<>();
    /**
     * Filled from productDesc.getMap(). Each key joins the value codes of one SKU with ",".
     */
    public Map<String, SkuInfoResult> skuMap;
    public boolean multiSpec;//是否多规格
    public boolean allSpecMatched;//所有规格都匹配么
    public SkuInfoResult selectedSku;

    /**
     * Expects productDesc to have at least one Name. If the first group is empty or its first
     * value has no ":", the groups are shown as they are. Otherwise each value is split on ":"
     * into two new groups, deduplicated by text. For example, "A:Adult", "A:Child" and "B:Adult"
     * give the groups A, B and Adult, Child. The derived Values carry only text; onNormSelected
     * maps a selection back to a real code.
     */
    public final void bindNorms() {
        names = productDesc.getNames();
        List<ProductDescResult.Value> list = names.get(0).getValues();
        if (list.isEmpty() || !list.get(0).getSkuValue().contains(":")) {
            selectedNames = productDesc.getNames();
        } else {
            multiSpec = true;
            List<ProductDescResult.Value> list1 = new ArrayList<>();
            List<ProductDescResult.Value> list2 = new ArrayList<>();
            for (ProductDescResult.Value v : list) {
                String[] value = v.getSkuValue().split(":");
                list1.add(new ProductDescResult.Value("", value[0], ""));
                list2.add(new ProductDescResult.Value("", value[1], ""));
            }
            list1 = list1.stream().filter(DistinctFilter.distinctByKey(ProductDescResult.Value::getSkuValue))
                    .collect(Collectors.toList());
            list2 = list2.stream().filter(DistinctFilter.distinctByKey(ProductDescResult.Value::getSkuValue))
                    .collect(Collectors.toList());
            // Group order matters: onNormSelected treats index 0 as the left part and index 1 as
            // the right part of each combined value.
            selectedNames.add(new ProductDescResult.Name("活动日期", list1));
            selectedNames.add(new ProductDescResult.Name("门票类型", list2));
        }
        this.normsAdapter.setData(selectedNames);
        // skuMap is set only here, so updateSku needs a loaded product.
        this.skuMap = productDesc.getMap();
    }

    //尺码选择
    private void onNormSelected(ProductDescResult.Name name, TextView label, Object data, int position) {
        // The position is stored first because the two-group branch reads both groups' select
        // positions, including the one just clicked.
        name.setSelectPosition(position);
        if (multiSpec) {
            List<ProductDescResult.Value> list = names.get(0).getValues();
            //遍历库存中的门票，选中想要的门票
            for (ProductDescResult.Value value : list) {
                // The combined value is split like in bindNorms and each part is compared exactly.
                // Each match overwrites the same key, so the last match wins.
                String[] parts = value.getSkuValue().split(":");
                if (parts[0].equals(selectedNames.get(0).getValues().get(selectedNames.get(0).getSelectPosition()).getSkuValue())
                        && parts[1].equals(selectedNames.get(1).getValues().get(selectedNames.get(1).getSelectPosition()).getSkuValue())) {
                    selectedValues.put(value.getSkuName(), value.getValueCode());
                }
            }
        } else {
            // Single-spec: replace this group's code with the clicked value's code.
            selectedValues.put(name.getSkuName(), name.getValues().get(position).getValueCode());
        }

        updateSku();
    }


    //选中门票信息
    public void updateSku() {
        // Scans keys in the map's iteration order and takes the first whose codes include every
        // selected code. For example, selectedValues {size: "s2", color: "c1"} matches the key
        // "c1,s2". With nothing selected, the first key matches at once.
        for (String key : skuMap.keySet()) {
            List<String> keyCodes = Arrays.asList(key.split(","));
            allSpecMatched = true;
            for (String k : selectedValues.keySet()) {
                // A key joins the value codes of its SKU with ","; each selected code must be one
                // of them. This throws if a selected value was ever stored as null.
                if (!keyCodes.contains(Objects.requireNonNull(selectedValues.get(k)))) {
                    allSpecMatched = false;
                    break;
                }
            }
            if (allSpecMatched) {
                selectedSku = skuMap.get(key);//选中产品
                break;
            }
        }
        // No key matched, so the entry stored under the fixed key "单款项" is used instead.
        if (!allSpecMatched) {
            selectedSku = skuMap.get("单款项");
        }
        updatePrice();
        updateBuyButton();
    }

    /**
     * Three checks run in order, and later ones override earlier styling: stock, then the
     * not-yet-on-sale state, then the shelve state. For example, with stock "5" and state 0 the
     * button reads "立即购买" but is grey and disabled, with the start time shown. Stock is compared
     * as the string "0".
     */
    public final void updateBuyButton() {
        if (selectedSku.getStockNumber().equals("0")) {
            buyView.setBackgroundResource(R.drawable.shape_gray_45px);
            buyView.setEnabled(false);
            buyView.setText("门票已售罄");
        } else {
            buyView.setBackgroundResource(R.drawable.shape_45px);
            buyView.setEnabled(true);
            buyView.setText("立即购买");
        }
        //如果活动时间还没有到，则提示时间，并且不能购买
        if (state == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText("即将开始，"+time +"开售");
            buyView.setBackgroundResource(R.drawable.shape_gray_45px);
            buyView.setEnabled(false);
        }
        if (productDesc.getShelveState() != 1) {
            buyView.setBackgroundResource(R.drawable.shape_gray_45px);
            buyView.setEnabled(false);
            buyView.setText("活动已结束");
        }
    }

    /**
     * Set from an intent extra; 0 means the sale has not started, and an int field stays 0 unless
     * set.
     */
    public int state;// 0 即将开始
    public String time;//时间


    public void updatePrice() {
        // The total is unit price times the current count, computed as a double and rounded to
        // cents. For example, price "9.9" times 3 shows 29.7.
        int count = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        // priceView shows the same total as costView, with the currency sign at 12dp and the
        // amount at 24dp.
        SpanUtils.with(priceView)
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12))
                .append("" + AppStringUtils.roundToCents(price * count))
                .setFontSize(ConvertUtils.dp2px(24))
                .create();
        costView.setText("¥" + AppStringUtils.roundToCents(price * count));
    }

    //减
    public void decreaseCount() {
        // Clicks before a SKU is selected do nothing.
        if (selectedSku == null) {
            return;
        }
        int count = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        // The count never drops below 1. Only costView is refreshed here; priceView keeps the
        // total from the last updatePrice.
        if (count > 1) {
            count -= 1;
            countInput.setText("" + count);
            costView.setText("¥" + AppStringUtils.roundToCents(price * count));
        } else {
            ToastUtils.showLong(getResources().getString(R.string.stock_min));
        }
    }

    //加
    public void increaseCount() {
        if (selectedSku == null) {
            return;
        }
        int count = AppStringUtils.toInt(countInput.getText().toString());
        double price = AppStringUtils.toDouble(selectedSku.getPrice());
        // The upper limit is the SKU's stock parsed as an int. With stock "3" and count 3, a click
        // only shows a toast.
        if (count >= AppStringUtils.toInt(selectedSku.getStockNumber())) {
            ToastUtils.showShort(getResources().getString(R.string.stock_max));
            return;
        }
        count += 1;
        countInput.setText("" + count);
        costView.setText("¥" + AppStringUtils.roundToCents(price * count));
    }

    //加载商品详情
    public void loadProductDesc() {
        // Asynchronous; productDescListener handles the response, and shopId is sent as a string.
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(DressApiService.class).getDressDesc(activityId, "" + shopId, skuId),
                new BaseSubscriber(productDescListener, this));
    }

    public SubscriberOnNextListener<HttpResult<ProductDescResult>> productDescListener = result ->
            ResultUtil.renderResult(this, result, () -> {
                // productDesc is stored before fillProductView, which reads it throughout.
                productDesc = result.getData();
                fillProductView();//填充产品视图
            });

    //产品实体类
    public ProductDescResult productDesc;
    public int shopId;

    /**
     * Sets share parameters and loads the first image asynchronously for the share dialog. It then
     * fills the banner, name, description and collect state and binds the spec groups. updateSku
     * runs 500 ms later on the UI thread. It reads selectedValues, which row binding in convert
     * fills with defaults, and the delay gives that binding time to run.
     */
    public void fillProductView() {
        shareParams.setTitle(productDesc.getProductName());
        shareParams.setText(productDesc.getProductBrief());
        shareParams.setShareType(3);
        shareParams.setUrl("https://app.example/carnival-detail?dates=" + productDesc.getStartTime() + "&classifyId=780&shopId=" + shopId + "&phone=" + SPUtils.getInstance().getString("phone"));
        // shareDialog is created only once this bitmap arrives, so the share button does nothing
        // before then.
        ImageUtils2.loadBitmap(this, productDesc.getImages()[0], bitmap -> setShareImage(bitmap));

        //产品视图
        String[] banners = TextUtils.isEmpty(productDesc.getImage()) ?
                productDesc.getImages() : new String[]{productDesc.getImage()};
        banner.setAdapter(new ImageBannerAdapter(ArrayUtils.asArrayList(banners), this))
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this));
        banner.setOnBannerListener((data, position) -> previewImage(banners, data, position));
        nameView.setText(productDesc.getProductName()); //产品名称
        // Adds an inline style to every img tag so images scale to the WebView width.
        String html = productDesc.getText().replace("<img", "<img style=max-width:100%;height:auto");//转化为html
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);//门票详情
        // Only the value 1 changes the label; any other value keeps the layout's text.
        if (productDesc.getIfCollect() == 1) {
            collectView.setText("已收藏");
        }

        bindNorms();//尺码绑定

        ThreadUtils.runOnUiThreadDelayed(this::updateSku, 500);
    }

    private void previewImage(String[] images, Object data, int position) {
        // The image list goes over as one string, and the start position is the clicked index plus
        // one.
        ImageLoopActivity_.intentBuilder(this)
                .setImgUrls(ArrayUtils.toString(images))
                .setCurrentPosition(position + 1)
                .start();

        overridePendingTransition(R.anim.scale_in, 0);
    }

    public ShareParams shareParams = new ShareParams();
    public ShareDialog shareDialog;

    //设置分享图片
    private void setShareImage(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this, shareParams);
    }

    /**
     * The generated subclass routes every clickable view here, and this method branches on the
     * view id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.ll_back:
                // toMain comes from the intent; when it is set, back opens the main screen instead
                // of only finishing.
                if (toMain) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
            case R.id.tv_buy:
                buyNow();
                break;
            case R.id.tv_collect:
                // Any exception is caught and the click is ignored, for example when productDesc
                // is still null before the detail loads.
                try {
                    if (productDesc.getIfCollect() == 1) {
                        cancelCollect();
                    } else {
                        addCollect();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.tv_decrease:
                decreaseCount();
                break;
            case R.id.tv_increase:
                increaseCount();
                break;
            case R.id.tv_right://售票中心
                // Closes any open list screen first, so only the new instance remains.
                ActivityUtils.finishActivity(CarnivalListActivity_.class);
                CarnivalListActivity_.intentBuilder(this).start();
                break;
            default:
                break;
        }
    }

    public boolean toMain;

    //取消收藏
    public void cancelCollect() {
        // Sends the single collectId of this product.
        String[] collectIds = new String[]{productDesc.getCollectId()};
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).delCollect(new CollectCancelParam(collectIds)),
                new BaseSubscriber(delCollectListener, this));
    }

    //加入收藏
    public void addCollect() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).addCollect(new CollectAddParam(productDesc.getProductId(), "" + shopId)),
                new BaseSubscriber(addCollectListener, this));
    }

    //加入收藏监听
    public SubscriberOnNextListener<HttpResult> addCollectListener = result ->
            ResultUtil.renderResult(this, result, () -> setCollected());

    //加入收藏
    private void setCollected() {
        collectView.setText("已收藏");
        // Keeps the local flag in step with the server, so the next collect tap calls
        // cancelCollect.
        productDesc.setIfCollect(1);
    }

    //取消收藏监听
    public SubscriberOnNextListener<HttpResult> delCollectListener = result ->
            ResultUtil.renderResult(this, result, () -> resetCollectState());

    private void resetCollectState() {
        collectView.setText("加入收藏");
        // With the flag back at 0, the next collect tap calls addCollect.
        productDesc.setIfCollect(0);
    }

    /**
     * Builds a one-item cart from the selected SKU and the current count, posts it as the selected
     * cart, and opens order confirmation on success. The count string fills two SkuParam fields.
     * Both lists are fields reused on every tap, hence the clears.
     */
    public final void buyNow() {
        if (selectedSku == null) {
            return;
        }
        cartList.clear();
        skuParams.clear();
        skuParams.add(new SkuParam(selectedSku.getSkuId(), "" + countInput.getText().toString(), "" + countInput.getText().toString()));
        cartList.add(new ShopCart("" + shopId, skuParams));
        CartSelectedParam param = new CartSelectedParam(cartList);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).cartSelected(param),
                new BaseSubscriber(cartListener, this));
    }

    //购物车
    public List<ShopCart> cartList = new ArrayList<>();
    public List<SkuParam> skuParams = new ArrayList<>();

    /**
     * startOrder serializes cartList, so the list must still hold what buyNow posted.
     */
    public SubscriberOnNextListener<HttpResult> cartListener = result ->
            ResultUtil.renderResult(this, result, () -> startOrder());

    private void startOrder() {
        OrderConfirmFoodActivity_.intentBuilder(this)
                .setShopCartStr(GsonUtils.toJson(cartList))
                .setSettlementType("1")
                .setSelected(0)
                .start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public synchronized void onEventMainThread(IntHolder event) {
        // Moves the banner to the page index carried by the event, without animation, then
        // refreshes the indicator.
        banner.setCurrentItem(event.getValue(), false);
        banner.setIndicatorPageChange();
    }

}
