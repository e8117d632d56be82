/*
 * Extends CouponActivity: it inflates the coupon layout, binds the views it declares, routes
 * clicks to handleClick, then calls init, and it supplies an intent builder for launching it.
 * onCreate makes this instance's notifier current while it registers itself, so the later
 * setContentView call reaches onViewChanged. View binding and init both happen inside that
 * callback, so every field initView reads is set before it runs.
 */
package com.SybeVex.doMain.user.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.google.android.material.tabs.TabLayout;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponActivity_
    extends CouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so views are rebound
     * whenever the content view is replaced.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static CouponActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new CouponActivity_.IntentBuilder_(context);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just made annotationHelper.
     */
    public final void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Makes this instance's notifier current around registration and super.onCreate, then
        // restores the previous one. The registration lands on this activity's notifier, and the
        // global notifier is left as it was.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout after the swap fires onViewChanged, which binds the views and then
        // runs init.
        setContentView(R.layout.activity_coupon);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        LinearLayout llTitle = ((LinearLayout) finder.internalFindViewById(R.id.ll_title));
        tabLayout = ((TabLayout) finder.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) finder.internalFindViewById(R.id.viewPager));
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        LinearLayout llBottom = ((LinearLayout) finder.internalFindViewById(R.id.ll_bottom));
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_tv_buy = finder.internalFindViewById(R.id.tv_buy);
        // A listener is attached only if the layout contains that view. Both listeners route into
        // handleClick, which branches on the id.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_tv_buy!= null) {
            view_tv_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponActivity_.this.handleClick(view);
                }

            }
            );
        }
        // Called last because initView dereferences tabLayout, viewPager and titleView, which are
        // bound just above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CouponActivity_.class);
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
            // Returned so callers can chain further calls on the same context after the start.
            return new PostActivityStarter(context);
        }

    }

}
