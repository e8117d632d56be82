/*
 * Wires the confirmation activity into the app's view-binding and intent-building scheme. onCreate
 * reads the intent extras into the parent's fields, and setContentView then triggers
 * onViewChanged, which binds the views, attaches the click handler and calls init. Request code 1
 * coming back from another page marks a pending payment. IntentBuilder_ writes the same extra keys
 * that readIntentExtras reads.
 */
package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmFoodActivity_ extends OrderConfirmFoodActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; every setContentView overload notifies it, and that leads to
     * onViewChanged.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public OrderConfirmFoodActivity_() {
        super();
    }

    public static OrderConfirmFoodActivity_.IntentBuilder_ intentBuilder(
            Context context) {
        return new OrderConfirmFoodActivity_.IntentBuilder_(context);
    }

    public final void initFromBundle(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has swapped in annotationHelper
        // just before, so this activity ends up in its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * A key is copied only if present, so missing extras leave the defaults (null strings, 0 for
     * selected).
     */
    public final void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("shopCartStr")) {
                this.shopCartStr = extras_.getString("shopCartStr");
            }

            if (extras_.containsKey("settlementType")) {
                this.settlementType = extras_.getString("settlementType");
            }

            if (extras_.containsKey("selected")) {
                this.selected = extras_.getInt("selected");
            }

        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        RelativeLayout container = hasViews.internalFindViewById(R.id.rl_container);
        View backView = hasViews.internalFindViewById(R.id.ll_back);
        titleTv = hasViews.internalFindViewById(R.id.tv_title);
        storeAddressTv = hasViews.internalFindViewById(R.id.tv_store_address);
        rv = hasViews.internalFindViewById(R.id.rv);
        TextView postPriceTv = hasViews.internalFindViewById(R.id.tv_post_price);
        costTv = hasViews.internalFindViewById(R.id.tv_cost);
        TextView countTv = hasViews.internalFindViewById(R.id.tv_count);
        commitOrderTv = hasViews.internalFindViewById(R.id.tv_commit_order);
        // One listener serves back, coupon and commit, and passes the click to onClick11, which
        // switches on the view id.
        View.OnClickListener onClickListeners = new View.OnClickListener() {
            public void onClick(View view) {
                onClick11(view);
            }
        };
        // The null checks let a layout without one of these views still load.
        if (backView != null) {
            backView.setOnClickListener(onClickListeners);
        }
        View viewById = hasViews.internalFindViewById(R.id.rl_coupon);
        if (viewById != null) {
            viewById.setOnClickListener(onClickListeners);
        }
        TextView textView = commitOrderTv;
        if (textView != null) {
            textView.setOnClickListener(onClickListeners);
        }
        // Called last because initView uses titleTv and rv, and init's settlement response writes
        // to storeAddressTv and costTv.
        this.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (returning from the pay-password or balance page) is handled; other
        // codes such as the coupon's 2000 reach super only.
        switch (requestCode) {
            case 1:
                this.markPendingPay();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes initFromBundle register with this instance's helper; the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Everything after this point happens inside setContentView, which notifies
        // annotationHelper, then onViewChanged, then init.
        this.setContentView(R.layout.activity_order_confirm_food);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras into the fields but does not run init again, so the settlement
        // already loaded is kept.
        this.readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }


    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderConfirmFoodActivity_.IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context,  OrderConfirmFoodActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter stores its extra under the key that readIntentExtras checks.
         */
        public OrderConfirmFoodActivity_.IntentBuilder_ setSelected(int selected) {
            super.extra("selected", selected);
            return this;
        }

        public OrderConfirmFoodActivity_.IntentBuilder_ setSettlementType(String settlementType) {
            super.extra("settlementType", settlementType);
            return this;
        }

        public OrderConfirmFoodActivity_.IntentBuilder_ setShopCartStr(String shopCartStr) {
            super.extra("shopCartStr", shopCartStr);
            return this;
        }
    }
}
