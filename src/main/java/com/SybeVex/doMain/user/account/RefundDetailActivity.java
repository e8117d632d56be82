/*
 * Shows a refund detail screen. initView sets the title, hides the dash icon and fills a vertical
 * RecyclerView with three rows whose connecting lines are coloured by position. The view fields
 * are public and must be assigned, for example by a subclass binding the layout, before init is
 * called.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RefundDetailActivity extends BaseActivity{

    public TextView titleView;
    public ImageView dashView;
    public RecyclerView recyclerView;
    public ItemAdapter<String> adapter;
    public List<String> items = new ArrayList<>();

    /**
     * Only the ll_back id closes the screen; any other view passed in is ignored.
     */
    public void onBackClick(View v){
        int id= v.getId();
        switch (id){
            case R.id.ll_back:
                finish();
                break;
        }
    }
    public void init() {
        initView();
    }
    public void initView(){
        titleView.setText("退款详情");
        dashView.setVisibility(View.GONE);
        items.add("1");
        items.add("1");
        items.add("1");
        adapter = new ItemAdapter<String>(RefundDetailActivity.this, R.layout.item_refund_detail, items) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Both lines are reset to color5E first because row views are reused. Without the
                // reset, a row that was once first or last would keep its white line.
                holder.setBackgroundColor(R.id.tv_line_top,RefundDetailActivity.this.getResources().getColor(R.color.color5E));
                holder.setBackgroundColor(R.id.tv_line_bottom,RefundDetailActivity.this.getResources().getColor(R.color.color5E));
                // The ends are whitened. With three items, row 0 hides its top line, row 2 hides
                // its bottom line and row 1 keeps both; a single row hides both.
                if(position == 0){
                    holder.setBackgroundColor(R.id.tv_line_top,RefundDetailActivity.this.getResources().getColor(R.color.white));
                }
                if(position == items.size()-1){
                    holder.setBackgroundColor(R.id.tv_line_bottom,RefundDetailActivity.this.getResources().getColor(R.color.white));
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
