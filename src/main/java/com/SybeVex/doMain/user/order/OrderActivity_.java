/*
 * Subclass of OrderActivity that fills in its inputs at runtime: it reads the "current" extra into
 * currentTab, looks up the pager, tab strip and title views once the layout is set, routes back
 * clicks to onClick and then calls init. The call chain is onCreate, then init_ (register as
 * listener, read extras), then super.onCreate, then setContentView, which notifies onViewChanged,
 * which ends in init. A nested intent builder starts the screen for a result from a support
 * fragment, a platform fragment, an activity or a plain context.
 */
package com.SybeVex.doMain.user.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.SybeVex.widget.MyTabLayout;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

public final class OrderActivity_
    extends OrderActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the shared current one while init_ runs, so
        // registerOnViewChangedListener attaches this activity to it. The previous notifier is put
        // back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged, so views are bound and init runs only
        // from here, after the extras are already injected.
        setContentView(R.layout.avtivity_order);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners after the layout is in place, which is
        // when findViewById can resolve the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates currentTab only. init is not run again, so this does not move the
        // pager.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries launchers in order: support fragment, then platform fragment, then the context
            // as an activity. A non-activity context falls back to startActivity, which drops
            // requestCode so no result comes back. The support-fragment path does not pass
            // lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the "current" key, currentTab keeps its value, which is 0 on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey("current")) {
                currentTab = extras_.getInt("current");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id that is missing from the layout leaves its field null.
        tabLayout = ((MyTabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View _view = hasViews.internalFindViewById(R.id.ll_back);
        // The back listener is attached only if the layout contains ll_back.
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // init runs last, after all views are bound, because initView dereferences them.
        init();
    }

    public static OrderActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new OrderActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups go straight to this activity's own view tree.
        return findViewById(id);
    }

}
