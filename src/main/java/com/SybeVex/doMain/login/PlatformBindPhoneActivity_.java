/*
 * Adds the view binding, click wiring and intent-extra loading that AndroidAnnotations expects on
 * top of PlatformBindPhoneActivity. onCreate registers the activity on its own
 * OnViewChangedNotifier and reads the ThirdUserInfo extra before the superclass onCreate runs. The
 * setContentView call that follows fires the notifier, so onViewChanged binds the views, routes
 * five clickable views to the superclass onClick and then calls init. IntentBuilder_ builds the
 * launching Intent and stores ThirdUserInfo under the same "thirdUserInfo" key that
 * loadThirdUserInfo reads back.
 */
package com.SybeVex.doMain.login;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.http.result.ThirdUserInfo;
import com.uniquestudio.library.CircleCheckBox;

import java.util.HashMap;


import org.androidannotations.api.builder.PostActivityStarter;

public final class PlatformBindPhoneActivity_ extends PlatformBindPhoneActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Each activity gets its own notifier, and every setContentView overload fires it, so any way
     * of setting a layout runs onViewChanged again.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final HashMap<String, Object> injectExtraObjects = new HashMap<>();

    /**
     * Callers launch this screen through the builder, for example
     * createIntentBuilder(ctx).setThirdUserInfo(info).startForResult(code), so the extra lands
     * under the key loadThirdUserInfo looks for.
     */
    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * The fields must be assigned before init() runs at the end, because init() is the first code
     * after view lookup that can use them. A view missing from the layout comes back null and
     * simply gets no listener.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        titleText = (TextView) finder.internalFindViewById(R.id.tv_title);
        phoneEdit = (EditText) finder.internalFindViewById(R.id.edt_phone);
        smsEdit = (EditText) finder.internalFindViewById(R.id.edt_sms);
        loginButton = (TextView) finder.internalFindViewById(R.id.tv_login);
        verifyButton = (TextView) finder.internalFindViewById(R.id.tv_verify);
        agreeCheckBox = (CircleCheckBox) finder.internalFindViewById(R.id.ccb);

        View ll_back = finder.internalFindViewById(R.id.ll_back);
        View tv_service_proxy = finder.internalFindViewById(R.id.tv_service_proxy);
        View tv_secret_proxy = finder.internalFindViewById(R.id.tv_secret_proxy);

        if (ll_back != null) {
            // Each of the five listeners passes the clicked view unchanged to the superclass
            // onClick, so one method handles back, verify, login and both agreement links.
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformBindPhoneActivity_.this.onClick(view);
                }
            });
        }

        if (verifyButton != null) {
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformBindPhoneActivity_.this.onClick(view);
                }
            });
        }

        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformBindPhoneActivity_.this.onClick(view);
                }
            });
        }

        if (tv_service_proxy != null) {
            tv_service_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformBindPhoneActivity_.this.onClick(view);
                }
            });
        }

        if (tv_secret_proxy != null) {
            tv_secret_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlatformBindPhoneActivity_.this.onClick(view);
                }
            });
        }

        PlatformBindPhoneActivity_.this.init();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewNotifier the current static notifier and returns the old one,
        // so the registration inside injectState attaches this activity to its own notifier.
        // Restoring the old notifier afterwards keeps other screens' registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // This runs before super.onCreate, so thirdUserInfo is already filled when the superclass
        // code executes.
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; setContentView then calls
        // viewNotifier.notifyViewChanged(this), which leads to c() and to init().
        setContentView(R.layout.activity_platform_bind_phone);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first, so getIntent() inside loadThirdUserInfo returns the new
        // Intent and a re-delivered intent refreshes thirdUserInfo.
        super.setIntent(newIntent);
        loadThirdUserInfo();
    }

    public final void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadThirdUserInfo();
    }

    public final void loadThirdUserInfo() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or no "thirdUserInfo" key, thirdUserInfo keeps its current value. A key
        // that is present but holds null sets the field to null.
        if (extras_ != null) {
            if (extras_.containsKey("thirdUserInfo")) {
                thirdUserInfo = ((ThirdUserInfo) extras_.getSerializable("thirdUserInfo"));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PlatformBindPhoneActivity_.IntentBuilder_> {
        /**
         * The builder holds either kind of fragment so a result can go back to a fragment instead
         * of the hosting activity.
         */
        public androidx.fragment.app.Fragment supportFragment;

        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PlatformBindPhoneActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, platform fragment, activity
            // context, any other context. The last path cannot return a result, so requestCode is
            // dropped there, and the support-fragment path passes no options bundle.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public PlatformBindPhoneActivity_.IntentBuilder_ setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
            // This uses the same key that loadThirdUserInfo reads with getSerializable.
            super.extra("thirdUserInfo", thirdUserInfo);
            return this;
        }
    }

}
