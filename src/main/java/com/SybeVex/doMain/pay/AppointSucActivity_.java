/*
 * Subclass of AppointSucActivity that loads the order id extra, binds views, wires the four
 * buttons and calls init, plus a builder that launches it with an order id. onCreate swaps in its
 * own notifier, registers this instance and reads extras before super.onCreate. It then restores
 * the earlier notifier and sets the layout. That setContentView call notifies this instance, whose
 * onViewChanged binds everything and ends with init. Because extras load first, orderId is set
 * before the order detail request starts.
 */
package com.SybeVex.doMain.pay;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.SybeVex.R;



import org.androidannotations.api.builder.PostActivityStarter;

public final class AppointSucActivity_
        extends AppointSucActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives a view-changed notice each time a content view is set.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers only the super.onCreate call, so only this creation registers
        // on it.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Triggers onViewChanged, and through it init, after the layout is in place.
        setContentView(R.layout.activity_appoint_suc);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent intent) {
        super.setIntent(intent);
        // A replacement intent reloads orderId; an intent without the key leaves the old id.
        loadExtras();
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only the "orderId" key is read; it matches setOrderId below.
            if (extras_.containsKey("orderId")) {
                orderId = extras_.getString("orderId");
            }
        }
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Missing views come back null; the buttons below are wired only when found.
        titleView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_title);
        salesView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_sales);
        maxStockView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_max_stock);
        endBookingView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_end_booking_time);
        countDownView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_count_downtime);
        productImage = (com.makeramen.roundedimageview.RoundedImageView) finder.internalFindViewById(R.id.riv);
        nameView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_name);
        addressView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_address);
        timeView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_time);
        qrCodeView = (android.widget.ImageView) finder.internalFindViewById(R.id.iv_qrcode);
        View view_llBack = finder.internalFindViewById(R.id.ll_back);
        View view_tvShare = finder.internalFindViewById(R.id.tv_share);
        View view_tvToOrder = finder.internalFindViewById(R.id.tv_to_order);
        View view_tvToHome = finder.internalFindViewById(R.id.tv_to_home);
        // All four buttons share onButtonClick, which tells them apart by id.
        if (view_llBack!= null) {
            view_llBack.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointSucActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvShare!= null) {
            view_tvShare.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointSucActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvToOrder!= null) {
            view_tvToOrder.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointSucActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvToHome!= null) {
            view_tvToHome.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointSucActivity_.this.onButtonClick(view);
                        }
                    });
        }
        // Called last so every field is bound before initView sets the title and the response
        // fills the rest.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(android.content.Context context) {
            super(context, AppointSucActivity_.class);
        }

        /**
         * Used by AppointActivity's success path to pass the new order's id.
         */
        public IntentBuilder_ setOrderId(String orderId) {
            super.extra("orderId", orderId);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an activity to start
            // for a result. A plain context starts the screen without a request code.
            if (supportFragment_ != null) {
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
            return new PostActivityStarter(context);
        }

    }

}
