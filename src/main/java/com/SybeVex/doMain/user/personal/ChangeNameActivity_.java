/*
 * Wires the nickname-editing screen to its layout and its launch intent. onCreate first reads the
 * optional "name" extra into originalName, then inflates activity_change_name. The setContentView
 * overrides then notify onViewChanged, which binds the title and text field, routes back and
 * confirm clicks to onViewClick, and finally calls init(). Because the extra is injected before
 * the layout is set, init() can already prefill the field with originalName. IntentBuilder_ lets a
 * caller attach that extra and start the screen for a result, as PersonalInfoActivity does with
 * request code 2000.
 */
package com.SybeVex.doMain.user.personal;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeNameActivity_ extends ChangeNameActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view-change listeners for this instance; each setContentView variant fires it, so
     * view lookups happen only after a layout exists.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectVoMap = new HashMap<Class<?>, Object>();

    public ChangeNameActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration inside init_ lands on
        // onViewChangedNotifier_; the previous notifier is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which ends in init(), so init() sees
        // both the bound views and the injected extra.
        setContentView(R.layout.activity_change_name);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "name" key, originalName keeps its current value, which on first
        // launch is null.
        if (extras_!= null) {
            if (extras_.containsKey("name")) {
                originalName = extras_.getString("name");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever the intent is replaced, so originalName follows the newest
        // intent; the text field is not refilled here.
        injectExtras_();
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

    public static ChangeNameActivity_.IntentBuilder_ intent(Context context) {
        return new ChangeNameActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the layout; the null checks below skip
        // listener setup for such views.
        titleTextView = hasViews.internalFindViewById(R.id.tv_title);
        nameEditText = hasViews.internalFindViewById(R.id.et_name);
        View view;
        view = hasViews.internalFindViewById(R.id.ll_back);
        View view_tv_confirm;
        view_tv_confirm = hasViews.internalFindViewById(R.id.tv_confirm);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangeNameActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_tv_confirm != null) {
            view_tv_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangeNameActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Runs after every binding, so init() can use titleTextView and nameEditText.
        init();
    }

    @SuppressWarnings({
        "unchecked",
        "deprecation"
    })
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangeNameActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment fragment;
        public Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ChangeNameActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first, then framework fragment, then an Activity
            // context so the result returns to it; any other context is started plainly and gets
            // no result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    return new org.androidannotations.api.builder.PostActivityStarter(context);
                }
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    return new org.androidannotations.api.builder.PostActivityStarter(context);
                }
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        
        // Stores the current nickname under "name", the same key injectExtras_ reads.
        public ChangeNameActivity_.IntentBuilder_ name(String name) {
            return super.extra("name", name);
        }

    }

}
