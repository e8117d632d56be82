/*
 * Subclasses RegisterActivity to supply AndroidAnnotations-style wiring. It binds the seven view
 * fields the parent uses, sends clicks on six views to onViewClick and then calls init. onCreate
 * registers the activity on its own notifier while the superclass is created, and the
 * setContentView that follows fires that notifier, which starts the binding. Every setContentView
 * overload fires it, so replacing the layout binds the fields and listeners again. IntentBuilder_
 * launches this class from a fragment, an activity or a plain context.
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
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeVex.R;
import com.uniquestudio.library.CircleCheckBox;

import java.util.HashMap;


import org.androidannotations.api.builder.PostActivityStarter;

public final class RegisterActivity_ extends RegisterActivity
        implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final HashMap<String, Object> injectExtraObjects = new HashMap<>();

    /**
     * This screen reads no extras, so the builder carries only the target class and any launch
     * options.
     */
    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * Binding must finish before init(), because initView writes titleView straight away and
     * registers countdown listeners that use verifyButton.
     */
    @Override
    public void onViewChanged(HasViews finder) {

        titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
        phoneEdit = (EditText) finder.internalFindViewById(R.id.edt_phone);
        smsEdit = (EditText) finder.internalFindViewById(R.id.edt_sms);
        passwordEdit = (EditText) finder.internalFindViewById(R.id.edt_pw);
        confirmEdit = (EditText) finder.internalFindViewById(R.id.edt_pw_confirm);
        verifyButton = (TextView) finder.internalFindViewById(R.id.tv_verify);
        agreeCheckBox = (CircleCheckBox) finder.internalFindViewById(R.id.ccb);

        // Views used only as click sources stay local. Each is null-checked, so a layout without
        // one just loses that listener.
        View tv_to_login = finder.internalFindViewById(R.id.tv_to_login);
        View ll_back = finder.internalFindViewById(R.id.ll_back);
        View tv_login = finder.internalFindViewById(R.id.tv_login);
        View tv_service_proxy = finder.internalFindViewById(R.id.tv_service_proxy);
        View tv_secret_proxy = finder.internalFindViewById(R.id.tv_secret_proxy);

        if (tv_to_login != null) {
            tv_to_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        if (ll_back != null) {
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        // verifyButton is also a click source; onViewClick switches on its id, tv_verify, to
        // request a code.
        if (verifyButton != null) {
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        if (tv_login != null) {
            tv_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        if (tv_service_proxy != null) {
            tv_service_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        if (tv_secret_proxy != null) {
            tv_secret_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }

        // This runs after every binding, so a second setContentView resets the title and attaches
        // the countdown listeners again.
        RegisterActivity_.this.init();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making viewNotifier current means the registration inside injectState attaches to it.
        // The previous notifier comes back once the superclass has been created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls viewNotifier.notifyViewChanged(this), which runs c() and so init().
        setContentView(R.layout.activity_register);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    /**
     * This only registers the listener, since RegisterActivity reads no intent extras.
     */
    public final void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder_> {
        public androidx.fragment.app.Fragment supportFragment;

        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        /**
         * The launcher is chosen in this order: support fragment, then platform fragment, then an
         * activity context. A non-activity context starts the screen without a result and ignores
         * requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The returned starter wraps the launching context for follow-up calls after the
            // start.
            return new PostActivityStarter(context);
        }
    }

}
