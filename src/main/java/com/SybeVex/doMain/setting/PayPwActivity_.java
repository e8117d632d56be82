/*
 * Extends PayPwActivity with AndroidAnnotations binding and an intent builder. onCreate
 * temporarily makes injectionHelper the current notifier so injectExtras registers this activity
 * with it, runs super.onCreate, and then restores the previous notifier. It then inflates
 * activity_pay_pw, and each setContentView overload fires notifyViewChanged, which calls
 * onViewChanged. That method assigns the SMS field, verify button and both password grids, wires
 * back, verify and save clicks to onViewClicked, and ends with init, which reads the stored phone
 * and hooks up the countdown.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.jungly.gridpasswordview.GridPasswordView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayPwActivity_ extends PayPwActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier holding this activity as its listener. notifyViewChanged on it leads
     * to onViewChanged.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static entry point that SafeActivity uses to open this screen.
     */
    public static PayPwActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new PayPwActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast to the caller's type. A mismatch raises ClassCastException where the result
     * is used.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts assume activity_pay_pw declares each id with that view type. An absent id leaves
        // the field null, and initView would then fail on titleView or dashView.
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.dashView = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        this.smsCodeInput = ((EditText) hasViews.internalFindViewById(R.id.edt_sms));
        // The same view is kept as a field for the countdown to update and also receives the
        // verify click below.
        this.verifyButton = ((TextView) hasViews.internalFindViewById(R.id.tv_verify));
        this.newPwView = ((GridPasswordView) hasViews.internalFindViewById(R.id.pswView1));
        this.confirmPwView = ((GridPasswordView) hasViews.internalFindViewById(R.id.pswView2));
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_tv_save = hasViews.internalFindViewById(R.id.tv_save);
        // The null checks let each click binding be skipped when its id is absent.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    PayPwActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Clicks on the verify button reach onViewClicked with id tv_verify and start
        // requestVerifyCode.
        if (this.verifyButton!= null) {
            this.verifyButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    PayPwActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_tv_save!= null) {
            view_tv_save.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    PayPwActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Runs last, so the countdown listeners in initView find verifyButton assigned.
        this.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the registration and super.onCreate run under the swapped notifier. Restoring it
        // afterwards keeps other instances' registrations separate.
        OnViewChangedNotifier previousContextRegistrar_ = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextRegistrar_);
        // Inflating here triggers binding and init through the setContentView override.
        setContentView(R.layout.activity_pay_pw);
    }

    /**
     * Registers this activity with whichever notifier is current at the time, which onCreate has
     * set to injectionHelper.
     */
    public final void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies, so setting the content again rebinds the fields and runs init
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(((HasViews) this));
    }

    /**
     * Builds the launch intent for PayPwActivity_. Assign fragment or fragmentSupport to route the
     * result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayPwActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PayPwActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain post-launch calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
