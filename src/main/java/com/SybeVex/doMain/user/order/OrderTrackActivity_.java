/*
 * Binds OrderTrackActivity's views and launch extras, and provides a builder that starts it.
 * onCreate makes this activity's viewBinder the current notifier while injectBundle registers on
 * it and reads the serialized param and sku extras. The later setContentView fires onViewChanged,
 * which assigns the view fields, wires the back click to onBackClick and calls init(). Because
 * init() reads trackParam and skuInfo, a caller has to set both through IntentBuilder_ before
 * starting the screen.
 */
package com.SybeVex.doMain.user.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.http.param.OrderTrackParam;
import com.SybeVex.http.result.SkuInfoResult;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

public final class OrderTrackActivity_ extends OrderTrackActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Building from a support fragment makes startForResult deliver the result to that fragment.
     */
    public static IntentBuilder_ intentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes injectBundle register on this viewBinder; the previous notifier is put
        // back once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        injectBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and init() happen here, after the extras are read, so trackParam and skuInfo are
        // already set when initView runs.
        setContentView(R.layout.activity_order_track);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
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
        // Keys missing from the new Intent keep the earlier param and sku values.
        readExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        this.imageView = (RoundedImageView) hasViews.internalFindViewById(R.id.riv);
        this.itemCountView = (TextView) hasViews.internalFindViewById(R.id.tv_num);
        this.expressView = (TextView) hasViews.internalFindViewById(R.id.tv_company);
        this.deliverFormIdView = (TextView) hasViews.internalFindViewById(R.id.tv_logistic);
        this.chargePhoneView = (TextView) hasViews.internalFindViewById(R.id.tv_company_phone);
        TextView view_tv_state1 = (TextView) hasViews.internalFindViewById(R.id.tv_state1);
        TextView view_tv_state2 = (TextView) hasViews.internalFindViewById(R.id.tv_state2);
        TextView view_tv_state3 = (TextView) hasViews.internalFindViewById(R.id.tv_state3);
        TextView view_tv_state4 = (TextView) hasViews.internalFindViewById(R.id.tv_state4);
        ImageView progressImage1 = (ImageView) hasViews.internalFindViewById(R.id.iv_progress1);
        ImageView progressImage2 = (ImageView) hasViews.internalFindViewById(R.id.iv_progress2);
        ImageView progressImage3 = (ImageView) hasViews.internalFindViewById(R.id.iv_progress3);
        ImageView progressImage4 = (ImageView) hasViews.internalFindViewById(R.id.iv_progress4);
        // This must be bound before init(), since initView attaches the layout manager and adapter
        // to this recycler.
        this.trackRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        View backView = hasViews.internalFindViewById(R.id.ll_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderTrackActivity_.this.onBackClick(view);
                }
            });
        }
        // Every onViewChanged call re-runs init(), which builds a new adapter and sends another
        // track request.
        init();
    }

    public final void injectBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    public final void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("param")) {
                // The cast throws ClassCastException if the stored value is a different
                // Serializable type; the builder's typed setters keep the types matched.
                this.trackParam = (OrderTrackParam) extras.getSerializable("param");
            }
            if (extras.containsKey("sku")) {
                this.skuInfo = (SkuInfoResult) extras.getSerializable("sku");
            }
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public android.app.Fragment platformFragment;
        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, OrderTrackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment should be attached here, since getActivity() returns null otherwise and
            // the builder would hold no context.
            super(fragment.getActivity(), OrderTrackActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder_ setParam(OrderTrackParam orderTrackParam) {
            return super.extra("param", orderTrackParam);
        }

        public IntentBuilder_ setSku(SkuInfoResult skuInfoResult) {
            return super.extra("sku", skuInfoResult);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Tried in this order: the support fragment set by the fragment constructor, then the
            // platform fragment, then the context. Only the last two paths pass lastOptions, and a
            // context that is not an Activity starts the screen without a result.
            Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                android.app.Fragment platform = this.platformFragment;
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
            return new PostActivityStarter(this.context);
        }
    }
}
