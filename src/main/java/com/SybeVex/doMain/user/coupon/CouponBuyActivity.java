/*
 * Shows one combination coupon product before purchase and passes that same product to the order
 * confirmation screen when buy is pressed. product must be set before init, since initView reads
 * its name, brief, price and keyword. The keyword field is parsed as JSON into the list of items
 * the coupon includes.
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

public class CouponBuyActivity extends BaseActivity {

    public TextView titleView;
    public ImageView dashView;
    public NestedScrollView scrollView;
    public TextView nameView;
    public TextView validDateView;
    public TextView priceView;
    public RecyclerView recyclerView;

    /**
     * to-top scrolls the NestedScrollView fully up. Buy forwards the product object this screen
     * was opened with.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.iv_to_top) {
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (id == R.id.tv_buy) {
            OrderConfirmActivity_.intentBuilder(CouponBuyActivity.this)
                    .result(product)
                    .start();
        }
    }

    public ProductResult product;

    public CommonAdapter<LabelResult> labelAdapter;
    public List<LabelResult> labels = new ArrayList<>();

    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("组合券");
        dashView.setVisibility(View.GONE);
        nameView.setText(product.getProductName());
        // The brief uses "::" as a separator, so "A::B" is shown as "有效期A至B". A null brief throws
        // here.
        validDateView.setText("有效期" + product.getProductBrief().replace("::", "至"));
        // Prepends "¥" to the price and hands it to the shared span helper with a 12sp size
        // converted to pixels.
        SpannableStringBuilder builder = AppStringUtils.buildSizedColoredText("¥" + product.getPrice(),
                ConvertUtils.sp2px(12), -1, 0, 1);
        priceView.setText(builder);

        // keyword holds a JSON array of LabelResult. The parsed list replaces the empty initial
        // list and becomes the adapter's backing data.
        labels = GsonUtils.parseList(product.getKeyword(), LabelResult.class);
        labelAdapter = new CommonAdapter<LabelResult>(this, R.layout.item_coupon_desc, labels) {
            @Override
            public void convert(ViewHolder holder, LabelResult label) {
                // Each row shows the label, "X" plus the count (a count of 3 gives "X3") and the
                // image from the pic value.
                holder.setText(R.id.tv_label, label.getLabel());
                holder.setText(R.id.tv_num, "X" + label.getNum());
                holder.setImageUrl(R.id.iv_type, label.getPic());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(labelAdapter);
    }
}
