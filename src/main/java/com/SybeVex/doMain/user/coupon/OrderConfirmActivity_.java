/*
 * Extends OrderConfirmActivity with intent-extra reading, view binding, click wiring and an intent
 * builder, using the AndroidAnnotations runtime. A caller starts it with
 * intentBuilder(context).result(product). In onCreate this instance's notifier is made current
 * while init_ registers the listener and copies the "result" extra into product; then the previous
 * notifier is restored, and the layout is set after super.onCreate. Setting the layout fires the
 * notifier. onViewChanged then binds the parent's view fields, routes six clickable views to the
 * parent's onClick, and calls init() once product and the views are both in place.
 */
package com.SybeVex.doMain.user.coupon;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.SybeVex.http.result.ProductResult;
import com.jungly.gridpasswordview.GridPasswordView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmActivity_ extends com.SybeVex.doMain.user.coupon.OrderConfirmActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged. An id missing from the layout gives null.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this instance's
        // notifier is swapped in. The old one is returned so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View binding and init() run inside this call, after the parent's onCreate.
        setContentView(R.layout.activity_order_confirm_coupon);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent overwrites product if it carries "result". The views keep their old
        // text unless init runs again.
        resolveSerialExtra();
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extra here sets product before super.onCreate and before init needs it.
        resolveSerialExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
	onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
	onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
	onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills fields declared in the parent. A different widget type under one of these ids
        // throws ClassCastException.
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_container));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        dashView = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        validDateView = ((TextView) hasViews.internalFindViewById(R.id.tv_valid_date));
        priceView = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        countView = ((TextView) hasViews.internalFindViewById(R.id.tv_count_input));
        costView = ((TextView) hasViews.internalFindViewById(R.id.tv_cost));
        commitView = ((TextView) hasViews.internalFindViewById(R.id.tv_commit_order));
        payPasswordLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pay_password));
        passwordView = ((GridPasswordView) hasViews.internalFindViewById(R.id.pswView1));
        // Views that only need a listener are looked up locally instead of being stored in fields.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_tv_decrease = hasViews.internalFindViewById(R.id.tv_decrease);
        View view_tv_increase = hasViews.internalFindViewById(R.id.tv_increase);
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        View view_tv_forget = hasViews.internalFindViewById(R.id.tv_forget);
        // Each listener forwards to the one shared onClick, which tells the views apart by id. A
        // view that is absent from the layout is skipped.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_decrease!= null) {
            view_tv_decrease.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_increase!= null) {
            view_tv_increase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        // The commit button is reached through its bound field instead of a local lookup.
        if (commitView!= null) {
            commitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        if (view_iv_close!= null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_forget!= null) {
            view_tv_forget.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderConfirmActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so that init sees product and every bound view.
        init();
    }

    public final void resolveSerialExtra() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the key, product stays as it was, which is null on a first
        // launch.
        if (extras_!= null) {
            if (extras_.containsKey("result")) {
                // A value of another type stored under "result" fails here with
                // ClassCastException.
                this.product = ((ProductResult) extras_.getSerializable("result"));
            }
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<OrderConfirmActivity_.IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderConfirmActivity_.class);
        }

        /**
         * Stores the product under the key that resolveSerialExtra reads, and returns the builder
         * for chaining.
         */
        public OrderConfirmActivity_.IntentBuilder_ result(ProductResult result) {
            super.extra("result", result);
            return this;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The support fragment is used first, then the platform fragment, then an Activity
            // context. A plain context starts the activity without a result.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
