/*
 * Wires the dress detail screen to its layout and its launch arguments. A caller builds an Intent
 * through IntentBuilder_, whose setters write the skuId, productId, shopIdExtra and isToMain
 * extras, and injectExtras_ copies those same keys into the inherited fields on creation and
 * whenever setIntent supplies a new Intent. Every setContentView overload notifies
 * onViewChangedNotifier_, which calls onViewChanged. That method looks up the views, sends clicks
 * from any of seven views that exist to onViewClick, then runs init. onCreate installs this
 * instance's notifier around super.onCreate so that the listener registration lands on it.
 */
package com.SybeVex.doMain.dress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;
import com.youth.banner.Banner;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DressDescActivity_ extends DressDescActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onViewChanged runs only when this one is notified, which each
     * setContentView overload does after the view tree is in place.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for launching this screen; returns a fresh builder bound to the given context.
     */
    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = onViewChangedNotifier_;
        // registerOnViewChangedListener attaches to whichever notifier is currently installed, so
        // init_ has to run after this swap and before it is undone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        init_(bundle);
        super.onCreate(bundle);
        // Putting the earlier notifier back keeps registrations made by other instances off this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so views are bound and init
        // runs only once the extras are already in the fields.
        setContentView(R.layout.avtivity_dress_desc);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after super.setContentView lets the lookups in onViewChanged see the new tree;
        // each call binds the views again and reruns init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-reads extras so the fields follow the replacing Intent; any key the new Intent lacks
        // leaves the earlier value in place.
        injectExtras_();
    }

    public final void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_()
    {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all nothing changes, and each field is written only when its own key
        // is present.
        if (bundle != null)
        {
            if (bundle.containsKey("skuId"))
                skuId = bundle.getString("skuId");
            if (bundle.containsKey("productId"))
                productId = bundle.getString("productId");
            // The key differs from the field name: shopIdExtra fills presetShopId and isToMain
            // fills fromMainPage, and these keys must match the IntentBuilder_ setters exactly.
            if (bundle.containsKey("shopIdExtra"))
                presetShopId = bundle.getString("shopIdExtra");
            if (bundle.containsKey("isToMain"))
                fromMainPage = bundle.getBoolean("isToMain");
        }
    }

    public void onViewChanged(HasViews hasviews)
    {
        // A lookup returns null if the layout lacks that id; the click wiring below checks for
        // null, but these field bindings store whatever comes back.
        titleText = (TextView)hasviews.internalFindViewById(R.id.tv_title);
        titleRightView = (ImageView)hasviews.internalFindViewById(R.id.iv_dash);
        refreshLayout = (SmartRefreshLayout)hasviews.internalFindViewById(R.id.srl);
        scrollView = (NestedScrollView)hasviews.internalFindViewById(R.id.nsv);
        banner = (Banner)hasviews.internalFindViewById(R.id.banner);
        priceText = (TextView)hasviews.internalFindViewById(R.id.tv_price);
        labelsView = (LabelsView)hasviews.internalFindViewById(R.id.lv_keyword);
        supplierText = (TextView)hasviews.internalFindViewById(R.id.tv_brand_name);
        nameText = (TextView)hasviews.internalFindViewById(R.id.tv_name);
        skuSelectView = (SkuSelectScrollView)hasviews.internalFindViewById(R.id.skuSelect);
        descWebView = (WebView)hasviews.internalFindViewById(R.id.webView);
        loadingText = (TextView)hasviews.internalFindViewById(R.id.tv_load_more);
        collectText = (TextView)hasviews.internalFindViewById(R.id.tv_collect);
        backToTopView = (ImageView)hasviews.internalFindViewById(R.id.iv_to_top);
        cartCountText = (TextView)hasviews.internalFindViewById(R.id.tv_cart_num);
        // These five views only need click wiring, so they stay local instead of being kept in
        // fields.
        View view = hasviews.internalFindViewById(R.id.ll_back);
        View view_tv_buy = hasviews.internalFindViewById(R.id.tv_buy);
        View view_tv_add_shop_car = hasviews.internalFindViewById(R.id.tv_add_shop_car);
        View view_tv_shop_car = hasviews.internalFindViewById(R.id.tv_shop_car);
        View view_tv_share = hasviews.internalFindViewById(R.id.tv_share);
        // Every wired view sends its click to the same onViewClick handler, passing the clicked
        // view along.
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (view_tv_buy != null)
            view_tv_buy.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (collectText != null)
            collectText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (view_tv_add_shop_car != null)
            view_tv_add_shop_car.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (view_tv_shop_car != null)
            view_tv_shop_car.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (backToTopView != null)
            backToTopView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (view_tv_share != null)
            view_tv_share.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        // init runs last, so it can rely on every field bound above.
        init();
    }

    public <T extends View> T internalFindViewById(int i)
    {
        // Lets onViewChanged find views through the HasViews interface; the return type is
        // inferred from the caller's cast.
        return findViewById(i);
    }

    /**
     * Gathers extras into an Intent and starts this activity; fragment_ and supportFragment_
     * decide who receives the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        public android.app.Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public PostActivityStarter startForResult(int i)
        {
            // The launcher is chosen in a fixed order: support fragment, then platform fragment,
            // then an Activity context. With any other context the activity starts without a
            // result and the request code i is dropped.
            if (supportFragment_ != null)
                supportFragment_.startActivityForResult(intent, i);
            else
            if (fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ setProductId(String s)
        {
            // Stored under productId, the same key injectExtras_ reads back.
            return super.extra("productId", s);
        }

        public IntentBuilder_ setShopIdExtra(String s)
        {
            return super.extra("shopIdExtra", s);
        }

        public IntentBuilder_ setSkuId(String s)
        {
            return super.extra("skuId", s);
        }

        public IntentBuilder_ setIsToMain(boolean flag)
        {
            // Stored as a boolean, which injectExtras_ reads with getBoolean into fromMainPage.
            return super.extra("isToMain", flag);
        }

        public IntentBuilder_(Context context)
        {
            super(context, DressDescActivity_.class);
        }
    }

}
