/*
 * Binds the category tab screen to its layout and provides a way to launch it. onCreate installs
 * this instance's notifier while super.onCreate runs, so init_ registers the activity as the
 * listener, and then sets the layout. Every setContentView overload notifies that notifier, which
 * calls onViewChanged. onViewChanged binds the search field, tab layout and pager, sends clicks
 * from the back view, the right button and the search field to onViewClick, then calls init. The
 * screen takes no extras, so IntentBuilder_ only chooses how to start it.
 */
package com.SybeVex.doMain.dress;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.SybeVex.widget.MyTabLayout;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DressListActivity_ extends DressListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only this instance's notifier calls back into onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    public final void init_(Bundle bundle)
    {
        // There are no extras to read, so this only registers the listener, and it must run while
        // onViewChangedNotifier_ is the installed notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = onViewChangedNotifier_;
        // The swap returns the notifier that was current, kept so it can be restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        init_(bundle);
        super.onCreate(bundle);
        // Restoring the earlier notifier keeps registrations made by other instances off this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which ends with init, so the categories
        // load only after the views exist.
        setContentView(R.layout.activity_dress_list);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Runs after super so the lookups see the new tree; each call binds again and reruns init,
        // which requests the category list again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // searchInput must be bound before init, because initView calls setFocusable on it.
        searchInput = (EditText)hasviews.internalFindViewById(R.id.et_search);
        tabLayout = (MyTabLayout)hasviews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager)hasviews.internalFindViewById(R.id.viewPager);
        View view = hasviews.internalFindViewById(R.id.ll_back);
        View view_tv_right = hasviews.internalFindViewById(R.id.tv_right);
        // The null checks let a layout leave out any of these views without a crash; all three
        // send clicks to onViewClick, which tells them apart by id.
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (view_tv_right != null)
            view_tv_right.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        if (searchInput != null)
            searchInput.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }
            }
);
        // init runs last, after the fields and listeners are in place.
        init();
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        public android.app.Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public PostActivityStarter startForResult(int i)
        {
            // A support fragment takes precedence over a platform fragment, which takes precedence
            // over an Activity context; with any other context the activity starts without a
            // result and i is ignored.
            if (supportFragment_ != null)
                supportFragment_.startActivityForResult(intent, i);
            else
            if (fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, DressListActivity_.class);
        }
    }

}
