/*
 * Binds PaymentQRCodeActivity's title, image and back click, and offers a Context-based intent
 * builder for starting it. onCreate registers this activity on injectionHelper, restores the
 * previous notifier, then sets activity_payment_code. The setContentView override then triggers
 * onViewChanged, which looks up the views, attaches the back click if that view exists and calls
 * init. The QR code is therefore drawn only after qrImage is bound.
 */
package com.SybeVex.doMain.user.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentQRCodeActivity_ extends PaymentQRCodeActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static PaymentQRCodeActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new PaymentQRCodeActivity_.IntentBuilder_(context);
    }

    /**
     * The bundle is not read; the call only registers this activity with the notifier that is
     * current during onCreate.
     */
    public final void restoreInstanceState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        restoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        setContentView(R.layout.activity_payment_code);
    }

    /**
     * Every setContentView variant notifies after the layout is attached, so the views are looked
     * up again on each layout change.
     */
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
        // The cast is unchecked, so a view of the wrong type fails only where the result is
        // assigned.
        return ((T) (findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleText = (TextView) finder.internalFindViewById(R.id.tv_title);
        qrImage = (ImageView) finder.internalFindViewById(R.id.iv_code);
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        { if (view_ll_back != null) { view_ll_back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { handleBackClick(view); } }); } }
        // init comes after the lookups because initView writes to titleText and qrImage.
        init();
    }

    /**
     * Only the Context constructor exists here, so fragment and supportFragment stay null unless
     * set directly. startForResult then uses ActivityCompat for an Activity context and plain
     * startActivity otherwise, where the request code is dropped.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<PaymentQRCodeActivity_.IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PaymentQRCodeActivity_.class);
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
