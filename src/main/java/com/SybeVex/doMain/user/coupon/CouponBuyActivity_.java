/*
 * Extends CouponBuyActivity: it reads the product from the launching intent, inflates the layout,
 * binds views, routes clicks to handleClick and then calls init. The product is read in
 * injectDependencies, before super.onCreate and setContentView, so it is present when the view
 * callback reaches init. The builder's withResult writes the same "result" extra that loadExtras
 * reads.
 */
package com.SybeVex.doMain.user.coupon;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.http.result.ProductResult;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponBuyActivity_
    extends CouponBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance and fired by each setContentView overload, so views are
     * rebound after any content change.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static CouponBuyActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new CouponBuyActivity_.IntentBuilder_(context);
    }

    /**
     * The registration goes to the notifier that onCreate has just made current. Extras are loaded
     * in the same step, so product is ready before any view work.
     */
    public final void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * With no extras or no "result" key, product keeps its current value, which is null on first
     * creation. Callers must therefore supply it through withResult.
     */
    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("result")) {
                // The extra must be a ProductResult stored as a Serializable, and any other type
                // fails this cast.
                product = ((ProductResult) extras.getSerializable("result"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps product in step with a replaced intent. Views that are already drawn are not
        // refreshed here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while registering and running super.onCreate,
        // then restores the prior one.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Fires onViewChanged, which binds the fields below and ends in init.
        setContentView(R.layout.activity_coupon_buy);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        dashView = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        scrollView = ((NestedScrollView) finder.internalFindViewById(R.id.nsv));
        nameView = ((TextView) finder.internalFindViewById(R.id.tv_name));
        validDateView = ((TextView) finder.internalFindViewById(R.id.tv_valid_date));
        priceView = ((TextView) finder.internalFindViewById(R.id.tv_price));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        LinearLayout llBottom = ((LinearLayout) finder.internalFindViewById(R.id.ll_bottom));
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_iv_to_top = finder.internalFindViewById(R.id.iv_to_top);
        View view_tv_buy = finder.internalFindViewById(R.id.tv_buy);
        // Each listener is attached only if its view exists in the layout. All three route into
        // handleClick, which branches on the id.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponBuyActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_iv_to_top!= null) {
            view_iv_to_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponBuyActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_tv_buy!= null) {
            view_tv_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponBuyActivity_.this.handleClick(view);
                }

            }
            );
        }
        // Must stay last, since initView uses every field bound above as well as the product from
        // loadExtras.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponBuyActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CouponBuyActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment = supportFragment;
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment_ = this.fragment;
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain further calls on the same context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the product under "result", the key loadExtras reads back. Changing one key
         * without the other leaves product null in the started screen.
         */
        public CouponBuyActivity_.IntentBuilder_ withResult(ProductResult value) {
            return super.extra("result", value);
        }

    }

}
