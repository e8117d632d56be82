/*
 * Concrete CollectActivity that binds its views and starts it. onCreate swaps in its own notifier
 * so that registering the listener attaches to this instance, restores the previous notifier, then
 * inflates avtivity_collect; each setContentView fires onViewChanged, which binds the tab layout,
 * pager and title, wires the back view to onViewClick and then calls init. The intent builder
 * carries no extras.
 */
package com.SybeVex.doMain.user;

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
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;


import org.androidannotations.api.builder.PostActivityStarter;

public final class CollectActivity_
    extends CollectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener holder filled during onCreate and fired after each setContentView overload.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static CollectActivity_.IntentBuilder_ intentBuilder(
        final Context context) {
        return new CollectActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    /**
     * init is called last, so initView can use tabLayout, viewPager and titleText right away.
     */
    @Override
    public void onViewChanged(final HasViews finder) {
        super.tabLayout = ((TabLayout) finder.internalFindViewById(R.id.tabLayout));
        super.viewPager = ((NoScrollViewPager) finder.internalFindViewById(R.id.viewPager));
        super.titleText = ((TextView) finder.internalFindViewById(R.id.tv_title));
        final View view = finder.internalFindViewById(R.id.ll_back);
        // Back clicks are wired only when the layout has ll_back.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(final View view) {
                    CollectActivity_.this.onViewClick(view);
                }


            }
            );
        }
        {
            init();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registration in injectExtrasFromBundle lands in injector because it is the current
        // notifier until the restore below.
        final OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injector);
        injectExtrasFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Inflating after the restore still fires onViewChanged through injector, running init
        // during onCreate.
        setContentView(R.layout.avtivity_collect);
    }

    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * The screen reads no extras; this only registers the view-changed listener.
     */
    public final void injectExtrasFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CollectActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CollectActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The same starter is chosen in order: support fragment, platform fragment, activity,
            // or a plain startActivity when the context is not an Activity, which returns no
            // result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
             } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
