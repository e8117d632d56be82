/*
 * Subclass of AttackBlurbActivity that inflates activity_attack_info, binds the title, icons and
 * web container into the parent's fields, routes clicks to onClick7(), and then calls init().
 * During onCreate() it makes its own OnViewChangedNotifier current long enough to register itself,
 * so every setContentView() overload later triggers onViewChanged(). Because init() runs at the
 * end of onViewChanged(), initView() sees bound views and can build the web view. IntentBuilder_
 * starts this activity from a context, a framework fragment or a support fragment.
 */
package com.SybeVex.doMain.attack;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;


import org.androidannotations.api.builder.PostActivityStarter;

public final class AttackBlurbActivity_ extends AttackBlurbActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance and calls only the listeners registered while it was current.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes injector current so that injectExtras() registers this activity on it, and keeps
        // the replaced notifier so it can be restored.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set; the registration made on injector still holds, so
        // onViewChanged() runs from setContentView().
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_attack_info);
    }

    /**
     * Reads nothing from the bundle and only registers this activity on the current notifier.
     */
    public final void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so the views already exist when they are looked up.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // A view id missing from the layout leaves its field null, and the null checks below then
        // skip that view's listener.
        this.titleText = viewFinder.internalFindViewById(R.id.tv_title);
        this.rightIcon1 = viewFinder.internalFindViewById(R.id.iv_right1);
        this.shareIcon = viewFinder.internalFindViewById(R.id.iv_right);
        this.dashIcon = viewFinder.internalFindViewById(R.id.iv_dash);
        this.container = viewFinder.internalFindViewById(R.id.ll_container);
        // ll_back and iv_buy are kept only as locals, since only their clicks are needed.
        View view_click = viewFinder.internalFindViewById(R.id.ll_back);
        View view_click1 = viewFinder.internalFindViewById(R.id.iv_buy);
        // Every listener forwards to onClick7(), which tells the views apart by id.
        if (view_click != null) {
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (this.rightIcon1 != null) {
            this.rightIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (this.shareIcon != null) {
            this.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (view_click1 != null) {
            view_click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }
        // Runs last so that initView() and loadDescription() find the views bound.
        init();
    }

    /**
     * Builds the Intent for AttackBlurbActivity_; when fragment or supportFragment is set, that
     * fragment starts it instead of the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AttackBlurbActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context. A
            // plain Context starts with no result, so requestCode is dropped there.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
