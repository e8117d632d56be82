/*
 * Wires SuccessFoodActivity to its layout and supplies an intent builder for it. onCreate copies
 * the orderId extra and then sets the layout. The notifier reacts by calling onViewChanged, which
 * fills the view fields, routes three clickable views to onClick and calls init(). Because init()
 * requests the order detail at once, orderId must already be loaded, and the order of steps in
 * onCreate ensures this. IntentBuilder_.withOrderId writes the key that loadExtras reads.
 */
package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

public final class SuccessFoodActivity_ extends SuccessFoodActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static IntentBuilder_ builder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked, so the caller's cast decides the type; an id missing from the
        // layout gives null.
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These fields must be set before init() below, because initView writes to titleView and
        // showOrder writes to priceView and qrCodeView.
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        priceView = ((TextView) finder.internalFindViewById(R.id.tv_cost));
        qrCodeView = ((ImageView) finder.internalFindViewById(R.id.iv_code));
        usedView = ((ImageView) finder.internalFindViewById(R.id.iv_used));
        View llBack = finder.internalFindViewById(R.id.ll_back);
        View tvToOrder = finder.internalFindViewById(R.id.tv_to_order);
        View tvToHome = finder.internalFindViewById(R.id.tv_to_home);
        // Each listener is attached only if its view exists, and all three go to the same onClick,
        // which switches on the view id.
        if (llBack != null) {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SuccessFoodActivity_.this.onClick(view);
                }
            });
        }
        if (tvToOrder != null) {
            tvToOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SuccessFoodActivity_.this.onClick(view);
                }
            });
        }
        if (tvToHome != null) {
            tvToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    SuccessFoodActivity_.this.onClick(view);
                }
            });
        }
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps helper in as the current notifier so that injectAndLoad registers this activity on
        // it; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        injectAndLoad(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout fires helper.notifyViewChanged, which leads to onViewChanged and init
        // with orderId already loaded.
        setContentView(R.layout.activity_success_raising);
    }

    public final void injectAndLoad(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @SuppressWarnings("all")
    public final void loadExtras() {
        // With no extras or no orderId key, orderId keeps its prior value (null on a fresh
        // instance), and the detail request goes out with that value.
        Bundle extras_ = getIntent().getExtras();
        if ((extras_!= null)) {
            if (extras_ .containsKey("orderId")) {
                orderId = (extras_.getString("orderId"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes orderId but does not call init again, so no new request is made
        // here.
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SuccessFoodActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * For example, withOrderId("A1") stores "orderId"="A1", which loadExtras copies into
         * orderId.
         */
        public IntentBuilder_ withOrderId(String orderId) {
            return super.extra("orderId", orderId);
        }

    }

}
