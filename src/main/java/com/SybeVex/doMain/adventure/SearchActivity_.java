/*
 * Binds the search screen's views and click handlers after the activity_adventure_search layout is
 * set, runs the network check on a background executor, and offers a builder for starting the
 * screen. onCreate installs its own notifier and registers itself, runs the parent onCreate,
 * restores the previous notifier, and then sets the layout. Every setContentView variant notifies
 * viewHelper, which calls onViewChanged; that method fills the parent's fields and then calls
 * init. Unlike the reservation screen, no intent extras are read.
 */
package com.SybeVex.doMain.adventure;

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
import com.kennyc.view.MultiStateView;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity once injectOnCreate registers it, so setContentView can reach
     * onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // All these fields must be set before init runs, because initView uses emptyImage,
        // emptyText, refreshLayout and recyclerView straight away.
        this.searchInput = (EditText) viewFinder.internalFindViewById(R.id.et_search);
        this.recyclerView = viewFinder.internalFindViewById(R.id.rv);
        this.refreshLayout = viewFinder.internalFindViewById(R.id.refreshLayout);
        this.stateView = (MultiStateView) viewFinder.internalFindViewById(R.id.multiStateView);
        this.emptyImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_empty);
        this.emptyText = (TextView) viewFinder.internalFindViewById(R.id.tv_empty);
        View backView = viewFinder.internalFindViewById(R.id.ll_back);
        View rightView = viewFinder.internalFindViewById(R.id.tv_right);
        // Listeners are attached only to views present in the layout; both forward to onViewClick,
        // which tells them apart by id.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.onViewClick(view);
                }
            });
        }
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.onViewClick(view);
                }
            });
        }
        // init runs after binding, so initView and checkNetwork see the assigned views.
        init();
    }

    @Override
    public void checkNetwork() {
        // The parent's network check runs on a background thread instead of the thread that calls
        // init.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SearchActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    // Anything thrown by the check is passed to the default uncaught-exception
                    // handler, so it is reported instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The displaced notifier is kept so it can be restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectOnCreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; binding still happens, because
        // setContentView notifies viewHelper directly.
        setContentView(R.layout.activity_adventure_search);
    }

    public final void injectOnCreate(Bundle bundle) {
        // Registration goes to the notifier that onCreate has just made current, so it must run
        // after replaceNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Builds the Intent for SearchActivity_. It has no extra setters, because the screen reads no
     * extras.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Launch targets are tried in order: support fragment, then platform fragment, then an
            // Activity context. Only the support fragment path leaves out lastOptions.
            androidx.fragment.app.Fragment targetSupportFragment = this.supportFragment;
            if (targetSupportFragment != null) {
                targetSupportFragment.startActivityForResult(this.intent, i);
            } else {
                Fragment targetFragment = this.fragment;
                if (targetFragment != null) {
                    targetFragment.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        // A context that is not an Activity starts the screen without a result, so
                        // the request code goes unused.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
