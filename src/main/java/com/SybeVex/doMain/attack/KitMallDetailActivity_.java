/*
 * Hosts the product detail screen behind KitMallDetailActivity, using the AndroidAnnotations
 * runtime to bind extras, views and click handlers. During onCreate it registers itself with its
 * own OnViewChangedNotifier and copies intent extras into inherited fields. After super.onCreate
 * it restores the previous notifier and sets the layout, and that fires onViewChanged.
 * onViewChanged looks up every view, routes each clickable view to onViewClick, then calls init(),
 * so init() always runs with views and extras already in place. IntentBuilder_ is the typed way to
 * build and start this screen with the matching extras.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;
import com.youth.banner.Banner;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KitMallDetailActivity_ extends KitMallDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; views are looked up through it once setContentView has run.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for starting this screen, e.g. intent(ctx).withProductId(id).start().
     */
    public static KitMallDetailActivity_.IntentBuilder_ intent(Context context) {
        return new KitMallDetailActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById lookup that onViewChanged uses through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because init_ registers this listener with whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which fires onViewChanged and so
        // init().
        setContentView(R.layout.avtivity_dress_desc);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after inflating, so a later layout change binds
        // views again and calls init() again.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras makes values from a newer intent replace the ones read at creation.
        injectExtras_();
    }

    public final void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, swapped in by onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_() {
        // getExtras() returns null when the intent carries no extras, and then every field keeps
        // its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked separately, so a missing key leaves the field as it was rather
            // than setting it to null.
            if (extras_.containsKey("skuId")) {
                skuId = extras_.getString("skuId");
            }
            if (extras_.containsKey("productId")) {
                productId = extras_.getString("productId");
            }
            if (extras_.containsKey("shopIdExtra")) {
                presetShopId = extras_.getString("shopIdExtra");
            }
            // The extra "isToMain" is stored into fromHome; the key and field names differ.
            if (extras_.containsKey("isToMain")) {
                fromHome = extras_.getBoolean("isToMain");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field named rightIcon is bound to R.id.iv_dash. Any id missing from the layout
        // leaves its field null.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.srl));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nsv));
        banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        labelsView = ((LabelsView) hasViews.internalFindViewById(R.id.lv_keyword));
        supplierText = ((TextView) hasViews.internalFindViewById(R.id.tv_brand_name));
        productNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        skuSelectView = ((SkuSelectScrollView) hasViews.internalFindViewById(R.id.skuSelect));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        descHint = ((TextView) hasViews.internalFindViewById(R.id.tv_load_more));
        collectButton = ((TextView) hasViews.internalFindViewById(R.id.tv_collect));
        backToTopButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_to_top));
        cartCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_cart_num));
        // These views are only needed to attach click handlers, so they stay local rather than
        // being stored in fields.
        View view_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_buy = hasViews.internalFindViewById(R.id.tv_buy);
        View view_addShopCar = hasViews.internalFindViewById(R.id.tv_add_shop_car);
        View view_shopCar = hasViews.internalFindViewById(R.id.tv_shop_car);
        View view_share = hasViews.internalFindViewById(R.id.tv_share);
        // Each listener is attached only when the view exists, so a layout without one of these
        // ids does not crash here.
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_buy != null) {
            view_buy.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // collectButton and backToTopButton are fields, so they get the same handler as the local
        // views; every handler passes the tapped view to onViewClick.
        if (collectButton!= null) {
            collectButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_addShopCar != null) {
            view_addShopCar.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_shopCar != null) {
            view_shopCar.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (backToTopButton != null) {
            backToTopButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }

        if (view_share != null) {
            view_share.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitMallDetailActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Runs last so that init() sees every view field and listener already set.
        init();
    }

    /**
     * Collects extras under the same keys that injectExtras_ reads, then starts the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KitMallDetailActivity_.IntentBuilder_>
    {

        /**
         * Setting one of these fields makes startForResult deliver the result to that fragment
         * instead of to the context.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, KitMallDetailActivity_.class);
        }

        /**
         * Stored as the boolean "isToMain", which the screen reads into fromHome.
         */
        public KitMallDetailActivity_.IntentBuilder_ withToMain(boolean isToMain) {
            return super.extra("isToMain", isToMain);
        }

        public KitMallDetailActivity_.IntentBuilder_ withProductId(String productId) {
            return super.extra("productId", productId);
        }

        public KitMallDetailActivity_.IntentBuilder_ withShopId(String shopId) {
            // The key "shopIdExtra" must match the one checked in injectExtras_, or presetShopId
            // stays unset.
            return super.extra("shopIdExtra", shopId);
        }

        public KitMallDetailActivity_.IntentBuilder_ withSkuId(String skuId) {
            return super.extra("skuId", skuId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is the support fragment, then the platform fragment, then an Activity
            // context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is only started and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain follow-up actions such as a transition on the same context.
            return new PostActivityStarter(context);
        }

    }

}
