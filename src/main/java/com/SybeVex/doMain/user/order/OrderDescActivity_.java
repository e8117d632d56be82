/*
 * Subclass that connects the detail screen to its layout and its launch extras. onCreate installs
 * its own OnViewChangedNotifier around super.onCreate; during that time it registers this instance
 * as a listener and reads the orderId and type extras. It then calls setContentView, and every
 * setContentView overload notifies that notifier. onViewChanged then binds each view field,
 * attaches click listeners that forward to onViewClicked, and finally calls init. IntentBuilder_
 * builds the launch intent with the two extras and starts it from a support fragment, a framework
 * fragment, an Activity or a plain context.
 */
package com.SybeVex.doMain.user.order;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;



import org.androidannotations.api.builder.PostActivityStarter;

public final class OrderDescActivity_
    extends OrderDescActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in an instance initializer so it exists before onCreate uses it; it holds the listener
     * registered in onBeforeCreate.
     */
    public final OnViewChangedNotifier annotationHelper;

    {
        annotationHelper = new OnViewChangedNotifier();
    }

    /**
     * Launch entry point: chain orderId and type on the returned builder, then start it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Must run while annotationHelper is the current notifier so that this instance is registered
     * with it. The extras load here so orderId and type are set before init sends any request.
     */
    public final void onBeforeCreate(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    /**
     * Runs on each setContentView call. With the single call in onCreate, fields are bound once
     * and init runs once; another setContentView would repeat the binding and init, including the
     * request and the EventBus registration.
     */
    @Override
    public void onViewChanged(HasViews viewfinder) {
        titleView = (TextView) viewfinder.internalFindViewById(R.id.tv_title);
        postLayout = (LinearLayout) viewfinder.internalFindViewById(R.id.ll_post);
        statusIcon = (ImageView) viewfinder.internalFindViewById(R.id.iv_status);
        statusText = (TextView) viewfinder.internalFindViewById(R.id.tv_status);
        surplusText = (TextView) viewfinder.internalFindViewById(R.id.tv_surplus);
        userText = (TextView) viewfinder.internalFindViewById(R.id.tv_user);
        addressText = (TextView) viewfinder.internalFindViewById(R.id.tv_address);
        extractLayout = (LinearLayout) viewfinder.internalFindViewById(R.id.ll_extract);
        extractAddressText = (TextView) viewfinder.internalFindViewById(R.id.tv_address2);
        extractAddressDetail = (TextView) viewfinder.internalFindViewById(R.id.tv_address2_detail);
        extractPhone = (TextView) viewfinder.internalFindViewById(R.id.tv_phone2);
        qrCodeImage = (ImageView) viewfinder.internalFindViewById(R.id.iv_code);
        usedImage = (ImageView) viewfinder.internalFindViewById(R.id.iv_used);
        goodsCountText = (TextView) viewfinder.internalFindViewById(R.id.tv_number);
        goodsPriceText = (TextView) viewfinder.internalFindViewById(R.id.tv_goods_price);
        postPriceText = (TextView) viewfinder.internalFindViewById(R.id.tv_post_price);
        totalPriceText = (TextView) viewfinder.internalFindViewById(R.id.tv_total_price);
        costText = (TextView) viewfinder.internalFindViewById(R.id.tv_cost);
        orderIdText = (TextView) viewfinder.internalFindViewById(R.id.tv_order_id);
        timeText = (TextView) viewfinder.internalFindViewById(R.id.tv_time);
        cancelButton = (TextView) viewfinder.internalFindViewById(R.id.tv_cancel);
        payButton = (TextView) viewfinder.internalFindViewById(R.id.tv_pay);
        deleteButton = (TextView) viewfinder.internalFindViewById(R.id.tv_delete);
        logisticsButton = (TextView) viewfinder.internalFindViewById(R.id.tv_logistics);
        confirmReceiptButton = (TextView) viewfinder.internalFindViewById(R.id.tv_confirm_receipt);
        goodsList = (RecyclerView) viewfinder.internalFindViewById(R.id.rv);
        // ll_back and rl_post are looked up only to receive clicks. Each listener is attached only
        // when its view exists in the layout.
        View view = viewfinder.internalFindViewById(R.id.ll_back);
        View view1 = viewfinder.internalFindViewById(R.id.rl_post);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (view1 != null)
        {
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (payButton != null)
        {
            payButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (deleteButton != null)
        {
            deleteButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (logisticsButton != null)
        {
            logisticsButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        if (confirmReceiptButton != null)
        {
            confirmReceiptButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onViewClicked(view2);
                }

            });
        }
        // Runs last, after every field is bound, because initView and the later rendering use
        // those fields.
        init();
    }

    /**
     * A field is left unchanged when its key is absent, so orderId or type stays null if it was
     * never passed.
     */
    public final void loadExtras() {
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null)
        {
            if (bundle1.containsKey("orderId"))
            {
                orderId = bundle1.getString("orderId");
            }
            if (bundle1.containsKey("type"))
            {
                type = bundle1.getString("type");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Keeps the previous notifier so it can be restored after super.onCreate, leaving
        // annotationHelper active only for the registration in onBeforeCreate.
        OnViewChangedNotifier injectionhelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        onBeforeCreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(injectionhelper);
        // Goes through the override below, which calls notifyViewChanged and leads to
        // onViewChanged.
        setContentView(R.layout.activity_order_desc);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * A new intent reads the extras again and overwrites orderId and type when they are present,
     * but it does not reload the detail.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public android.app.Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A context that is not an Activity falls back to startActivity, where the request code is
         * not used.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, i);
            } else
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Both setters store values under the same keys that loadExtras reads.
         */
        public IntentBuilder_ orderId(String s) {
            return super.extra("orderId", s);
        }

        public IntentBuilder_ type(String s) {
            return super.extra("type", s);
        }

        public IntentBuilder_(Context context) {
            super(context, OrderDescActivity_.class);
        }
    }

}
