/*
 * Subclass that binds BalanceActivity's views and clicks and supplies an intent builder for
 * starting it. onCreate registers this activity on its own OnViewChangedNotifier, then sets the
 * activity_balance layout. Each setContentView override fires that notifier, which calls
 * onViewChanged to look up the views, attach the click handlers and finally run init. The view
 * lookups therefore always happen before initView, which depends on them.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("NonConstantResourceId")
public final class BalanceActivity_ extends BalanceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Collects this activity as a view-change listener during super.onCreate and then notifies it
     * whenever a layout is set.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static BalanceActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new BalanceActivity_.IntentBuilder_(context);
    }

    public static BalanceActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new BalanceActivity_.IntentBuilder_(fragment);
    }

    /**
     * Ignores the bundle and only registers this activity with whichever notifier is current,
     * which onCreate has just set to injectionHelper.
     */
    public final void restoreInstanceState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so registrations made
        // elsewhere do not land on this activity's helper.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        restoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Setting the layout is what triggers onViewChanged and therefore init; no view work
        // happens before this line.
        setContentView(R.layout.activity_balance);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleBar = (RelativeLayout) finder.internalFindViewById(R.id.rl_bg3);
        titleText = (TextView) finder.internalFindViewById(R.id.tv_title);
        this.rightIcon = (ImageView) finder.internalFindViewById(R.id.iv_right);
        dashIcon = (ImageView) finder.internalFindViewById(R.id.iv_dash);
        balanceText = (TextView) finder.internalFindViewById(R.id.tv_balance);
        frozenLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_frozen);
        frozenText = (TextView) finder.internalFindViewById(R.id.tv_frozen);
        priceLabels = (LabelsView) finder.internalFindViewById(R.id.lv_price);
        this.chargeButton = (TextView) finder.internalFindViewById(R.id.tv_charge);
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv);
        // The back and agreement views are needed only for their click listeners, so they stay
        // local. Each listener is attached only when its view exists, and all four route to
        // handleClick.
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_ll_recharge_proxy = finder.internalFindViewById(R.id.ll_recharge_proxy);
        { if (view_ll_back != null) { view_ll_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { handleClick(view); } }); } }
        { if (chargeButton != null) { chargeButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { handleClick(view); } }); } }
        { if (view_ll_recharge_proxy != null) { view_ll_recharge_proxy.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { handleClick(view); } }); } }
        { if (rightIcon != null) { rightIcon.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { handleClick(view); } }); } }
        // init runs last, after every field and listener is in place.
        init();
    }

    /**
     * startForResult launches from the support fragment if one was given, then from a platform
     * fragment, then from an Activity context; otherwise it calls plain startActivity, where the
     * request code has no effect.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<BalanceActivity_.IntentBuilder_> {

        public android.app.Fragment fragment;
        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BalanceActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment, so startForResult
         * launches through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BalanceActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
