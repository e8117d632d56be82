/*
 * Search screen for one of three product categories chosen by classifyId. It keeps a per-category
 * keyword history as one comma-joined string in SPUtils, shows that history newest first, and
 * pages product results from DressApiService into a list. A search, whether typed, picked from
 * history or taken from the hot labels, goes through saveKeywordAndSearch. That method appends the
 * keyword, reloads history, resets to page 1 and calls requestProducts; the reply comes back
 * through resultListener to onProductsResult and showProducts, which append to products. Load-more
 * only raises page and requests again, so results pile up in products until the next new search
 * clears them. initView must run before loadHistory, because loadHistory hands its list to
 * historyAdapter, which initView creates.
 */
package com.SybeVex.doMain.search;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.attack.BaogeDetailActivity_;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.food.FoodDescActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.ShopProductsResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.SPUtils;
import com.donkingliang.labels.LabelsView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

public class SearchActivity extends BaseActivity {

    /**
     * The activity itself, passed as the Context when openDetail starts a detail screen.
     */
    public Activity activity = this;
    public EditText et_search;
    public ImageView iv_top;
    public ImageView iv_dash;
    public LinearLayout ll_label;
    public LabelsView lv_hot;
    public RecyclerView rv;

    public ItemAdapter<String> historyAdapter;
    public List<String> historyKeywords;
    /**
     * SPUtils key of the history string, picked by classifyId in initView, so each of the three
     * categories keeps its own history.
     */
    public String historyKey;
    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public ImageView iv_empty;
    public TextView tv_empty;
    public RecyclerView rv_product;
    public CommonAdapter<ProductResult> productAdapter;
    /**
     * Category id read from the classifyId intent extra; 768, 794 and 781 each pick a status bar,
     * history key, request and detail screen, and any other value matches none of the switch
     * cases.
     */
    public int classifyId;



    /**
     * Rows of every page loaded so far for the current keyword; cleared only when a new search
     * starts.
     */
    public List<ProductResult> products = new ArrayList<>();
    /**
     * 1-based page number of the last request; reset to 1 by saveKeywordAndSearch and raised by
     * one on each load-more.
     */
    public int page = 1;

    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clearing stores an empty string rather than removing the key; loadHistory turns
                // it into an empty list because the single empty entry from split is dropped.
                SPUtils.getInstance().put(historyKey,"");
                loadHistory();
                break;
            case R.id.tv_right:
                saveKeywordAndSearch();
                break;
        }
    }

    public void loadHistory() {
        String keywordStr = SPUtils.getInstance().getString(historyKey);
        // Each search adds ",keyword", so the text starts with a comma. Example: ",a,b,a" splits
        // to ["", a, b, a], reverses to [a, b, a, ""], dedups to [a, b, ""] keeping the newest
        // copy of each, and loses the empty entry, giving [a, b].
        historyKeywords = Arrays.asList(keywordStr.split(","));
        // Reversing before the LinkedHashSet is what lets the newest copy win and puts the latest
        // search on top.
        Collections.reverse(historyKeywords);
        LinkedHashSet<String> set = new LinkedHashSet<>(historyKeywords);
        historyKeywords = new ArrayList<>(set);
        List<String> eleList = new ArrayList<>();
        eleList.add("");
        // removeAll drops every empty entry, whether it comes from the leading comma or from a
        // search with an empty box.
        historyKeywords.removeAll(eleList);
        historyAdapter.setData(historyKeywords);
    }

    public void init() {
        initView();
        loadHistory();
        checkNetwork();
    }

    public void initView() {
        // Only these three ids set historyKey; 794 leaves iv_top with the layout's own image.
        switch (classifyId) {
            case 768:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimary)
                        .init();
                iv_top.setImageResource(R.mipmap.top);
                historyKey = "searchHistoryKnight";
                break;
            case 794:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorFb1)
                        .init();
                historyKey = "searchHistoryDress";
                break;
            case 781:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.color9a)
                        .init();
                iv_top.setImageResource(R.mipmap.top_salmon);
                historyKey = "searchHistoryFood";
                break;
        }


        iv_dash.setVisibility(View.GONE);
        iv_empty.setImageResource(R.mipmap.empty_search);
        tv_empty.setText("没有找到关键词");

        // Focusing the box swaps the result list for the history and hot-label panel.
        et_search.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ll_label.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
        // A hot label acts like a typed search: its text goes into the box and is saved to
        // history.
        lv_hot.setOnLabelClickListener((view, o, position) -> {
            et_search.setText(o.toString());
            saveKeywordAndSearch();
        });

        //history
        historyAdapter = new ItemAdapter<String>(this, R.layout.item_search_history, historyKeywords) {
            //history keyword remove
            private void removeKeyword(int position,View v) {
                // Every stored entry equal to the keyword goes (the list shows repeats once);
                // entries that only begin with it stay.
                String newKeywords = SPUtils.getInstance().getString(historyKey).replaceAll("," + Pattern.quote(historyKeywords.get(position)) + "(?=,|$)", "");
                // Example: with ",ab,a,b,a" stored, removing a leaves ",ab,b", and loadHistory
                // then rebuilds the rows.
                SPUtils.getInstance().put(historyKey, newKeywords);
                loadHistory();
            }

            //history keyword fill input
            private void fillKeyword(int position,View v) {
                et_search.setText(historyKeywords.get(position));
                // Picking a history entry searches at once, which also moves that entry to the top
                // of the history.
                saveKeywordAndSearch();
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.tv_keyword, historyKeywords.get(position));
                holder.setOnClickListener(R.id.iv_remove, v -> removeKeyword(position,v));
                holder.getConvertView().setOnClickListener(v -> fillKeyword(position,v));
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(historyAdapter);


        //search results
        //load more
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page is raised before the request and showProducts appends the reply, so each
            // load-more adds one more page to products.
            page++;
            requestProducts();
        });
        //rv
        productAdapter = new CommonAdapter<ProductResult>(this, R.layout.item_product, products) {
            @Override
            public void convert(ViewHolder holder, ProductResult productResult) {
                // These rows are hidden on every item; the brand and time texts below are still
                // written into their views.
                hideExtraFields(holder);

                // Tapping an item opens the detail screen that belongs to the current classifyId.
                holder.setOnClickListener(R.id.ll_content, v -> openDetail(productResult,v));

                holder.setImageUrl(R.id.riv, productResult.getImage());
                holder.setText(R.id.tv_name, productResult.getProductName());
                holder.setText(R.id.tv_brand_name, productResult.getBrandName());
                holder.setText(R.id.tv_create_time, productResult.getCreateTime());
                holder.setText(R.id.tv_price, "¥" + productResult.getPrice());
            }
        };
        rv_product.setLayoutManager(new LinearLayoutManager(this));
        rv_product.setAdapter(productAdapter);
    }

    public void saveKeywordAndSearch() {
        String currentKeywords = SPUtils.getInstance().getString(historyKey);
        // Appends even when the keyword is empty or already stored; loadHistory removes empties
        // and duplicates only for display, so the stored string only grows.
        String s = currentKeywords + "," + et_search.getText().toString();
        SPUtils.getInstance().put(historyKey, s);
        loadHistory();


        // Starting over at page 1 with an empty list keeps rows of the previous keyword from
        // mixing with the new ones.
        page = 1;
        products.clear();
        requestProducts();
    }

    private void openDetail(ProductResult productResult,View v) {
        // Each category opens its own detail activity with the product and SKU ids; other
        // classifyId values open nothing.
        switch (classifyId) {
            case 768:
                BaogeDetailActivity_.intentBuilder(activity)
                        .withId(productResult.getProductId())
                        .withSkuId(productResult.getSkuId())
                        .start();
                break;
            case 794:
                DressDescActivity_.intentBuilder(activity)
                        .setProductId(productResult.getProductId())
                        .setSkuId(productResult.getSkuId())
                        .start();
                break;
            case 781:
                FoodDescActivity_.intent(activity)
                        .withId(productResult.getProductId())
                        .withSkuId(productResult.getSkuId())
                        .start();
                break;
        }
    }

    public void checkNetwork() {
        // SearchActivity_ overrides checkNetwork to run this call on a background thread.
        NetworkStateHelper.showErrorIfOffline(this, multiStateView);
    }

    public void hideExtraFields(ViewHolder holder) {
        holder.setVisible(R.id.ll_brand_name, false);
        holder.setVisible(R.id.ll_address, false);
        holder.setVisible(R.id.ll_create_time, false);
    }

    /**
     * Kept in a field so each BaseSubscriber made by requestProducts reports to onProductsResult.
     */
    public SubscriberOnNextListener<HttpResult<ShopProductsResult>> resultListener = this::onProductsResult;
    private void onProductsResult(HttpResult httpResult) {
        // The cast and getPage are done before ResultUtil.renderResult looks at the result, so the
        // data must already be a ShopProductsResult with a page.
        List<ProductResult> list = ((ShopProductsResult) httpResult.getData()).getPage().getList();
        ResultUtil.renderResult(this, refreshLayout, httpResult, list, () -> {
            showProducts(list);
        });
    }

    private void showProducts(List<ProductResult> list) {
        // The panel switches to results only once a reply is handled, not when the request is
        // sent.
        ll_label.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        products.addAll(list);
        // Tests the whole accumulated list, so an empty later page keeps earlier rows shown; only
        // a search with no rows at all shows EMPTY.
        if (products.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            productAdapter.setData(products);
        }
    }

    public void requestProducts() {
        // Clearing focus lets a later tap on the box fire the focus listener again and bring back
        // the history panel.
        et_search.clearFocus();
        String keyword = et_search.getText().toString();

        SPUtils sharedPreferences  = SPUtils.getInstance();
        // shopId is read from preferences on every request and is passed only to getProducts.
        int shopId = sharedPreferences.getInt("shopId");

        // Category 768 uses getKnightList with 10 rows per page and no shop filter; the others use
        // getProducts with 100 rows per page and the shop id, sending classifyId as a string.
        BaseModel.sendRequest(this,
                classifyId == 768
                        ? BaseServiceUtil.createService(DressApiService.class).getKnightList(keyword, "768", page, 10)
                        : BaseServiceUtil.createService(DressApiService.class).getProducts(keyword, classifyId + "", page, 100, shopId),
                new BaseSubscriber(resultListener, this));
    }
}
