/*
 * Subclass of AppointActivity that reads intent extras, binds views, wires buttons and starts the
 * screen, plus a builder for launching it. In onCreate, a private OnViewChangedNotifier is swapped
 * in while this instance registers as its listener and loads extras. The previous notifier is
 * restored before the layout is set. Setting the content view notifies the listener, and
 * onViewChanged looks up every view, attaches click handlers and finally calls init. Because of
 * this order, productId and skuId are already in place when the detail request goes out. Replacing
 * the intent reloads the extras.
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

public final class AppointActivity_
        extends AppointActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance as a view listener during onCreate, and is told whenever a content
     * view is set.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so extras are available as soon as the base class starts.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved and put back after super.onCreate, so registrations made
        // during this creation land only on this instance's notifier.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Setting the layout reaches onViewChanged through the overridden setContentView, which
        // ends by calling init.
        setContentView(R.layout.activity_appoint);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent intent) {
        super.setIntent(intent);
        // A new intent overwrites fields from its extras; fields whose keys are absent keep their
        // previous values.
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
        // Each key is copied only when present. A missing "unique" leaves skuId null, letting
        // initView fall back to the link's query parameters.
        if (extras_!= null) {
            if (extras_.containsKey("id")) {
                productId = extras_.getString("id");
            }
            if (extras_.containsKey("unique")) {
                skuId = extras_.getString("unique");
            }
            if (extras_.containsKey("pinkId")) {
                pinkId = extras_.getString("pinkId");
            }
            if (extras_.containsKey("productType")) {
                productType = extras_.getString("productType");
            }
        }
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view in the layout.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views are looked up by id in the bound layout. A missing id yields null, and the null
        // checks below skip wiring its click handler.
        containerLayout = (android.widget.RelativeLayout) finder.internalFindViewById(R.id.rl_container);
        titleView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_title);
        android.widget.LinearLayout exerciseLayout = (android.widget.LinearLayout) finder.internalFindViewById(R.id.ll_exercise);
        coverImage = (com.makeramen.roundedimageview.RoundedImageView) finder.internalFindViewById(R.id.riv);
        productTitleView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_product_title);
        addressView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_address);
        timeView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_time);
        priceView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_price);
        countInput = (android.widget.TextView) finder.internalFindViewById(R.id.tv_count_input);
        detailWebView = (android.webkit.WebView) finder.internalFindViewById(R.id.webView);
        costView = (android.widget.TextView) finder.internalFindViewById(R.id.tv_cost);
        commitButton = (android.widget.TextView) finder.internalFindViewById(R.id.tv_commit_order);
        payPasswordLayout = (android.widget.LinearLayout) finder.internalFindViewById(R.id.ll_pay_password);
        passwordView = (com.jungly.gridpasswordview.GridPasswordView) finder.internalFindViewById(R.id.pswView1);
        // These views are needed only to attach click handlers, all of which route to
        // onButtonClick.
        View view_llBack = finder.internalFindViewById(R.id.ll_back);
        View view_rlCoupon = finder.internalFindViewById(R.id.rl_coupon);
        View view_tvDecrease = finder.internalFindViewById(R.id.tv_decrease);
        View view_tvIncrease = finder.internalFindViewById(R.id.tv_increase);
        View view_ivClose = finder.internalFindViewById(R.id.iv_close);
        View view_tvForget = finder.internalFindViewById(R.id.tv_forget);
        if (view_llBack!= null) {
            view_llBack.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_rlCoupon!= null) {
            view_rlCoupon.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvDecrease!= null) {
            view_tvDecrease.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvIncrease!= null) {
            view_tvIncrease.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        // The commit button is the field bound above, so its clicks reach the checkout branch of
        // onButtonClick.
        if (commitButton!= null) {
            commitButton.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_ivClose!= null) {
            view_ivClose.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        if (view_tvForget!= null) {
            view_tvForget.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            AppointActivity_.this.onButtonClick(view);
                        }
                    });
        }
        // Runs last, after every field is bound, because init uses the title, password and web
        // views.
        init();
    }

    /**
     * Launches this screen; the extras it sets use the keys that loadExtras reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(android.content.Context context) {
            super(context, AppointActivity_.class);
        }

        public IntentBuilder_ setProductId(String productId) {
            // Stored under "id", the key loadExtras maps to productId.
            super.extra("id", productId);
            return this;
        }

        public IntentBuilder_ setSkuId(String skuId) {
            // Stored under "unique", matching loadExtras and the link query parameter.
            super.extra("unique", skuId);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the most specific owner available: support fragment, then platform
            // fragment, then an activity. A plain context can't receive results, so it starts
            // without a request code.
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
