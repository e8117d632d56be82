/*
 * Shows one general coupon product: its name, validity range and price, the included items parsed
 * from the keyword JSON, and a second list backed by usedItems. Like the purchase screen it needs
 * product set before init. It has no buy action, only back and scroll-to-top.
 */
package com.SybeVex.doMain.user.coupon;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.result.LabelResult;
import com.SybeVex.http.result.ProductResult;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponDescActivity extends BaseActivity {

    public TextView titleView;
    public ImageView dashView;
    public NestedScrollView scrollView;
    public TextView nameView;
    public TextView validDateView;
    public TextView priceView;
    public RecyclerView labelRecycler;
    public RecyclerView usedRecycler;

    /**
     * Ids other than back and to-top are ignored.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.iv_to_top) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    public ProductResult product;

    public CommonAdapter<LabelResult> labelAdapter;
    public List<LabelResult> labels = new ArrayList<>();

    public CommonAdapter<String> usedAdapter;
    public List<String> usedItems = new ArrayList<>();

    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("通用券");
        dashView.setVisibility(View.GONE);
        nameView.setText(product.getProductName());
        // The "::" separator in the brief becomes "至", so "A::B" shows as "有效期A至B". A null brief
        // throws here.
        validDateView.setText("有效期" + product.getProductBrief().replace("::", "至"));
        // Prepends "¥" to the price and styles it through the shared helper, using a 12sp size
        // converted to pixels.
        SpannableStringBuilder builder = AppStringUtils.buildSizedColoredText("¥" + product.getPrice(),
                ConvertUtils.sp2px(12), -1, 0, 1);
        priceView.setText(builder);

        // The parsed list replaces the initial empty list and backs labelAdapter.
        labels = GsonUtils.parseList(product.getKeyword(), LabelResult.class);
        labelAdapter = new CommonAdapter<LabelResult>(this, R.layout.item_coupon_desc, labels) {
            @Override
            public void convert(ViewHolder holder, LabelResult label) {
                holder.setText(R.id.tv_label, label.getLabel());
                holder.setText(R.id.tv_num, "X" + label.getNum());
                holder.setImageUrl(R.id.iv_type, label.getPic());
                // Unlike the purchase screen's rows, every item here also makes the tv_to_use view
                // visible.
                holder.setVisible(R.id.tv_to_use, true);
            }
        };
        // Each RecyclerView gets its own layout manager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(this);
        labelRecycler.setLayoutManager(labelLayoutManager);
        labelRecycler.setItemAnimator(new DefaultItemAnimator());
        labelRecycler.setAdapter(labelAdapter);

        usedItems.add("1");
        usedItems.add("1");
        usedItems.add("1");
        usedItems.add("1");
        usedAdapter = new CommonAdapter<String>(this, R.layout.item_coupon_used, usedItems) {
            @Override
            public void convert(ViewHolder holder, String item) {

            }
        };
        LinearLayoutManager usedLayoutManager = new LinearLayoutManager(this);
        usedRecycler.setLayoutManager(usedLayoutManager);
        usedRecycler.setItemAnimator(new DefaultItemAnimator());
        usedRecycler.setAdapter(usedAdapter);

    }
}
