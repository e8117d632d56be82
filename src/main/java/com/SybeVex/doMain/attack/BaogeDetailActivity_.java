/*
 * Concrete activity that Android starts for this screen: it reads the id and skuId extras, looks
 * up every view field of BaogeDetailActivity, attaches onViewClick to the clickable views and then
 * calls init. onCreate registers this instance with an OnViewChangedNotifier before
 * super.onCreate. Each setContentView override calls notifyViewChanged, which runs onViewChanged,
 * so views are bound and init runs only after a layout is set. IntentBuilder_ starts the activity
 * and puts in the extras that loadExtras reads.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Serves both as the view finder and as the listener, so onViewChanged receives this same
 * instance.
 */
public final class BaogeDetailActivity_ extends BaogeDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this instance's registered listeners; onCreate installs it as the current notifier
     * around super.onCreate so that registration lands here.
     */
    public final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    /**
     * Callers chain withId and withSkuId on the returned builder and then start it.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Runs before super.onCreate, so detailId and skuId are set before any view binding or
     * loading.
     */
    public final void injectBeforeCreate(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Only overwrites fields whose key is present, so a later intent without "skuId" keeps the
     * previous value.
     */
    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                this.detailId = extras.getString("id");
            }
            if (extras.containsKey("skuId")) {
                this.skuId = extras.getString("skuId");
            }
            if (extras.containsKey("isToMain")) {
                extras.getBoolean("isToMain");
            }
        }
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i2) {
        return (T) findViewById(i2);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews viewFinder) {
        this.topImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_top);
        this.titleView = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
        this.shareIcon = (ImageView) viewFinder.internalFindViewById(R.id.iv_right);
        this.banner = (Banner) viewFinder.internalFindViewById(R.id.banner);
        this.priceView = (TextView) viewFinder.internalFindViewById(R.id.tv_price);
        this.nameView = (TextView) viewFinder.internalFindViewById(R.id.tv_name);
        this.briefView = (TextView) viewFinder.internalFindViewById(R.id.tv_brief);
        this.composeView = (TextView) viewFinder.internalFindViewById(R.id.tv_compose_name);
        this.expView = (TextView) viewFinder.internalFindViewById(R.id.tv_exp);
        this.classCountView = (TextView) viewFinder.internalFindViewById(R.id.tv_class_count);
        this.scopeView = (TextView) viewFinder.internalFindViewById(R.id.tv_scope);
        this.composeLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.ll_compose);
        this.composeImage1 = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv1);
        this.composeImage2 = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv2);
        this.composeImage3 = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv3);
        this.composeNameView = (TextView) viewFinder.internalFindViewById(R.id.tv_compose_name2);
        this.composePriceView = (TextView) viewFinder.internalFindViewById(R.id.tv_compose_price);
        this.introduceView = (TextView) viewFinder.internalFindViewById(R.id.tv_introduce);
        this.collectView = (TextView) viewFinder.internalFindViewById(R.id.tv_collect);
        this.cartNumView = (TextView) viewFinder.internalFindViewById(R.id.tv_cart_num);
        // These four views get no field; they are looked up only to receive click listeners.
        View findViewById = viewFinder.internalFindViewById(R.id.ll_back);
        View view_tv_add_shop_car = viewFinder.internalFindViewById(R.id.tv_add_shop_car);
        View view_tv_shop_car = viewFinder.internalFindViewById(R.id.tv_shop_car);
        View view_tv_buy = viewFinder.internalFindViewById(R.id.tv_buy);
        // Every listener below forwards to onViewClick, which chooses the action by view id.
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        ImageView imageView = this.shareIcon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        TextView textView = this.collectView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_tv_add_shop_car != null) {
            view_tv_add_shop_car.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_tv_shop_car != null) {
            view_tv_shop_car.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_tv_buy != null) {
            view_tv_buy.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaogeDetailActivity_.this.onViewClick(view);
                }
            });
        }
        // Runs each time the notifier fires, so any further setContentView call would rebind the
        // views and reload the detail.
        init();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs injectorHelper so that registerOnViewChangedListener in injectBeforeCreate
        // registers with it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(this.injectorHelper);
        injectBeforeCreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(current);
        // Setting the layout goes through the override below, which triggers view binding and
        // init.
        setContentView(R.layout.activity_baoge_detail);
    }

    @Override // android.app.Activity
    public void setContentView(int i2) {
        super.setContentView(i2);
        this.injectorHelper.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setIntent(Intent intent) {
        // Re-reads the extras so a new intent updates detailId and skuId; it does not reload the
        // detail.
        super.setIntent(intent);
        loadExtras();
    }

    @Override // android.app.Activity
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectorHelper.notifyViewChanged(this);
    }

    @Override // android.app.Activity
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectorHelper.notifyViewChanged(this);
    }

    /**
     * Holds at most one caller fragment of either kind; startForResult tries the AndroidX fragment
     * first, then the platform fragment, then the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public androidx.fragment.app.Fragment fragment;
        public Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BaogeDetailActivity_.class);
        }

        @Override // org.androidannotations.api.builder.ActivityIntentBuilder
        public PostActivityStarter startForResult(int i2) {
            androidx.fragment.app.Fragment fragment2 = this.fragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i2);
            } else {
                Fragment fragment3 = this.fragment_;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i2, this.lastOptions);
                } else {
                    Context context = this.context;
                    // Only an Activity context can receive a result; any other context just starts
                    // the activity, and the request code is not used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i2, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stored under "id", which loadExtras reads into detailId.
         */
        public IntentBuilder_ withId(String str) {
            return super.extra("id", str);
        }

        public IntentBuilder_ withToMain(boolean z) {
            return super.extra("isToMain", z);
        }

        /**
         * Stored under "skuId", which loadExtras reads into skuId.
         */
        public IntentBuilder_ withSkuId(String str) {
            return super.extra("skuId", str);
        }
    }
}
