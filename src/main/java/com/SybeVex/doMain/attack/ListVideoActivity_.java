/*
 * Adds view binding, background execution and an intent builder on top of ListVideoActivity.
 * During onCreate it registers itself with its own OnViewChangedNotifier. It then sets the list
 * layout, and each setContentView call notifies that listener. onViewChanged then looks up the
 * title, image, refresh, state and list views, wires the back button and calls init().
 * checkNetwork is pushed onto BackgroundExecutor, so the superclass check runs off the calling
 * thread.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListVideoActivity_ extends ListVideoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while onCreate runs; each setContentView overload fires it
     * once the content is in place.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Entry point for starting this screen: returns a builder bound to the caller's context.
     */
    public static IntentBuilder_ createIntent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fields are assigned before init() runs, so init() can use them. The back view is only wired
     * if the layout contains it.
     */
    @Override
    public void onViewChanged(HasViews vf) {
        titleView = (TextView) vf.internalFindViewById(R.id.tv_title);
        dashImage = (ImageView) vf.internalFindViewById(R.id.iv_dash);
        refreshLayout = (SmartRefreshLayout) vf.internalFindViewById(R.id.refreshLayout);
        stateView = (MultiStateView) vf.internalFindViewById(R.id.multiStateView);
        recyclerView = (RecyclerView) vf.internalFindViewById(R.id.rv);
        View view = vf.internalFindViewById(R.id.ll_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(view);
                }
            });
        }

        init();
    }

    @Override
    public void checkNetwork() {
        // The superclass check runs as a BackgroundExecutor task. Any Throwable is handed to the
        // default uncaught-exception handler, so a failure is not silently dropped on the worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ListVideoActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle _bundle) {
        // Makes viewNotifier the current notifier so onPreCreate registers this activity with it.
        // The previous notifier is restored after super.onCreate, and only then is the layout set,
        // which triggers onViewChanged.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        onPreCreate(_bundle);
        super.onCreate(_bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_list);
    }

    public final void onPreCreate(Bundle _bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up; the other two overloads follow the same order.
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends
            ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ListVideoActivity_.class);
        }

        /**
         * Picks the launcher in order: the support fragment (no options passed), then the platform
         * fragment, then an Activity context. A non-Activity context falls back to startActivity,
         * where the request code is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent,
                            requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
