/*
 * Subclass that binds RechargeHistoryActivity to its layout, attaches the back handler, calls
 * init, and moves the network check onto a background thread. onCreate registers this activity
 * with injectionHelper before super.onCreate and sets the layout afterwards. setContentView then
 * notifies, and onViewChanged assigns the view fields before calling init, which initView needs.
 * No intent extras are read. IntentBuilder_ launches the screen from a fragment or a context.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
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

import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.PostActivityStarter;

@SuppressLint("NonConstantResourceId")
public final class RechargeHistoryActivity_
        extends RechargeHistoryActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier fired from every setContentView overload so that onViewChanged runs once the layout
     * is set.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    // created but never read
    private final Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the global notifier around super.onCreate lets initInjection register with this
        // activity's helper, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // Set after the notifier is restored; the override notifies injectionHelper itself, which
        // leads to onViewChanged and init.
        setContentView(com.SybeVex.R.layout.activity_recharge_history);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    public final void initInjection(Bundle savedInstanceState) {
        // Only registers the listener, because this screen reads no extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    // runs the network check on a background thread
    @Override
    public void checkNetwork() {
        // init calls checkNetwork, so with this override the offline check runs off the main
        // thread while init goes on to request the list.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Calls the base check, which posts the state view change to the main thread.
                    RechargeHistoryActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught exception handler, so they are
                    // reported instead of being lost on the background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // The view is cast to the caller's expected type, so the casts in onViewChanged depend on
        // the layout's widget types.
        return ((T) findViewById(resId));
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_title));
        this.dashIcon = ((ImageView) viewFinder.internalFindViewById(com.SybeVex.R.id.iv_dash));
        this.refreshLayout = ((SmartRefreshLayout) viewFinder.internalFindViewById(com.SybeVex.R.id.refreshLayout));
        this.stateView = ((MultiStateView) viewFinder.internalFindViewById(com.SybeVex.R.id.multiStateView));
        // Fields are assigned without null checks; only the back view is checked before a listener
        // is attached.
        this.recyclerView = ((RecyclerView) viewFinder.internalFindViewById(com.SybeVex.R.id.rv));
        View view_llBack = viewFinder.internalFindViewById(com.SybeVex.R.id.ll_back);
        if (view_llBack!= null) {
            view_llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeHistoryActivity_.this.onClick(view);
                }
            });
        }
        // init runs after all fields are set, because initView and checkNetwork use them.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RechargeHistoryActivity_.IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, RechargeHistoryActivity_.class);
        }

        /**
         * The launch path is chosen in this order: support fragment, platform fragment, an
         * Activity context with a result, and otherwise a plain startActivity, where requestCode
         * goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
