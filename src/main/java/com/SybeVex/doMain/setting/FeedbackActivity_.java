/*
 * Extends FeedbackActivity with AndroidAnnotations view binding and an intent builder. onCreate
 * makes injectionHelper the current notifier while super.onCreate runs, so injectExtras registers
 * this activity with it, and then restores the previous notifier. Each setContentView overload
 * then fires notifyViewChanged, which calls onViewChanged. That method looks up the views, wires
 * the back and commit clicks to onViewClicked, and finally runs init. The order is: register, set
 * content, bind, init.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_ extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this activity as its listener. notifyViewChanged on it
     * calls onViewChanged.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Static entry point other screens use to build and start this activity.
     */
    public static FeedbackActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new FeedbackActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast to the caller's type. If the expected type does not match, a
     * ClassCastException is raised at the call site.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes activity_feedback declares that id with that view type. An absent id
        // leaves the field null.
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.dashView = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        this.feedbackInput = ((EditText) hasViews.internalFindViewById(R.id.et_feedback));
        LinearLayout container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
        this.imageList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        this.phoneInput = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_tv_commit = hasViews.internalFindViewById(R.id.tv_commit);
        // The null checks let a layout without these ids still bind, just without click handling.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_tv_commit!= null) {
            view_tv_commit.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Runs last, so initView sees every field assigned.
        this.init();
    }

    /**
     * Registers this activity with whichever notifier is current, which onCreate has just made
     * injectionHelper.
     */
    public final void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps only the registration and super.onCreate. Restoring the previous notifier
        // afterwards keeps other instances' registrations on their own notifiers.
        OnViewChangedNotifier previousContextRegistrar_ = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextRegistrar_);
        // Setting the layout after the restore triggers binding and init through the override
        // below.
        setContentView(R.layout.activity_feedback);
    }

    /**
     * All three overloads notify, so any later setContentView call rebinds the fields and runs
     * init again.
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
     * Builds the launch intent for FeedbackActivity_. Set fragment or fragmentSupport to have the
     * result delivered to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedbackActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, FeedbackActivity_.class);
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
            // Wraps the context so the caller can chain post-launch calls.
            return new PostActivityStarter(context);
        }

    }

}
