/*
 * Binds the order detail screen's views and launch extras to the fields of
 * OrderKnightDescActivity, then hands control to its init(). onCreate makes this activity's
 * viewBinder the current OnViewChangedNotifier, registers the activity on it and reads the extras.
 * The later setContentView fires onViewChanged, which looks up every view, wires the back, cancel
 * and pay clicks, and calls init(). The nested IntentBuilder_ puts the orderId and type extras
 * into an Intent and starts this activity from a fragment, an activity or a plain context.
 */
package com.SybeVex.doMain.user.order;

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

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

public final class OrderKnightDescActivity_ extends OrderKnightDescActivity implements HasViews, OnViewChangedListener {
    /**
     * Each setContentView overload notifies this binder, so the view fields are rebound after any
     * change of content.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // injectBundle registers on whichever notifier is current, so the swap must happen first.
        // Restoring the previous notifier afterwards keeps later registrations made elsewhere off
        // this viewBinder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        injectBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, so views are bound and init() runs
        // only once the base class is created and the extras are read.
        setContentView(R.layout.activity_order_food_desc);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Passes this activity as the view source, which reassigns every view field and calls
        // init() again.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras from the new Intent; keys absent from it leave orderId and type at
        // their earlier values.
        readExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked: a view whose real class differs from the caller's expected type
        // fails at the caller's assignment. An id not in the layout returns null.
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves the field null instead of failing here.
        this.statusText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        this.obligationLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_obligation);
        this.countDownText = (TextView) hasViews.internalFindViewById(R.id.tv_down_time);
        this.qrLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_food_code);
        this.noteText = (TextView) hasViews.internalFindViewById(R.id.tv_qcm);
        this.qrImage = (ImageView) hasViews.internalFindViewById(R.id.iv_code);
        this.usedImage = (ImageView) hasViews.internalFindViewById(R.id.iv_used);
        this.completeText = (TextView) hasViews.internalFindViewById(R.id.tv_complete);
        this.addressText = (TextView) hasViews.internalFindViewById(R.id.tv_address_key);
        this.shopNameText = (TextView) hasViews.internalFindViewById(R.id.tv_address);
        this.orderIdText = (TextView) hasViews.internalFindViewById(R.id.tv_order_id);
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        this.countText = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        this.totalPriceText = (TextView) hasViews.internalFindViewById(R.id.tv_total_price);
        this.orderTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_order_time);
        this.composeLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_gift);
        this.firstImage = (RoundedImageView) hasViews.internalFindViewById(R.id.riv1);
        this.secondImage = (RoundedImageView) hasViews.internalFindViewById(R.id.riv2);
        this.thirdImage = (RoundedImageView) hasViews.internalFindViewById(R.id.riv3);
        this.composeNameText = (TextView) hasViews.internalFindViewById(R.id.tv_compose_name2);
        this.composeProductsText = (TextView) hasViews.internalFindViewById(R.id.tv_compose_price);
        View backView = hasViews.internalFindViewById(R.id.ll_back);
        View cancelView = hasViews.internalFindViewById(R.id.tv_cancel);
        View payView = hasViews.internalFindViewById(R.id.tv_pay);
        // Click handlers are attached only when the view exists; back, cancel and pay all go to
        // the same onClick, which tells them apart by view id.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderKnightDescActivity_.this.onClick(view);
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderKnightDescActivity_.this.onClick(view);
                }
            });
        }
        if (payView != null) {
            payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderKnightDescActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so that init() can rely on every field above already being assigned.
        init();
    }

    public final void injectBundle(Bundle bundle) {
        // Registers on the notifier that onCreate has just made current, which is this activity's
        // viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    public final void readExtras() {
        // When the Intent has no extras, both fields are left untouched. Each key is copied only
        // if present, so an explicitly stored null still overwrites its field.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderId")) {
                this.orderId = extras.getString("orderId");
            }
            if (extras.containsKey("type")) {
                this.type = extras.getString("type");
            }
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * This builder's constructor sets neither fragment field, so both stay null unless a caller
     * assigns them directly, and startForResult then falls through to the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public Fragment platformFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, OrderKnightDescActivity_.class);
        }

        public IntentBuilder_ setOrderId(String orderId) {
            // Returns the builder so setters chain, e.g.
            // intentBuilder(ctx).setOrderId(id).setType(t).
            return super.extra("orderId", orderId);
        }

        public IntentBuilder_ setType(String type) {
            return super.extra("type", type);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Launchers are tried in this order: support fragment, platform fragment, then
            // context. The support fragment path passes no launch options, and a context that is
            // not an Activity starts the screen without a result, so request code i goes unused
            // there.
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment platform = this.platformFragment;
                if (platform != null) {
                    platform.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context whichever launcher was used.
            return new PostActivityStarter(this.context);
        }
    }
}
