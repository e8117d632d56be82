/*
 * Extends CouponListActivity with view binding, a back-button listener, a background checkNetwork
 * and an intent builder, using the AndroidAnnotations runtime. In onCreate this instance's
 * notifier is made current while init_ registers the activity as its listener, and then the
 * previous notifier is put back. After super.onCreate, setContentView inflates the layout. Each
 * setContentView overload fires the notifier, whose onViewChanged looks the views up, wires the
 * back click and calls init(). The view fields are therefore still unassigned while the parent's
 * onCreate runs.
 */
package com.SybeVex.doMain.user.coupon;

import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponListActivity_ extends com.SybeVex.doMain.user.coupon.CouponListActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Holds the listeners registered in init_. The setContentView overloads fire it, so the views
     * are bound each time content is set.
     */
    public final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface. An id absent from the
        // current layout yields null.
        return findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be restored two steps
        // later. Meanwhile the registration in init_ attaches to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, which still works because the override notifies its
        // own field directly. View binding and init() happen inside this call.
        setContentView(R.layout.activity_coupon_list);
    }

    public final void init_(android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting the content again rebinds every field and calls init() once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // These casts throw ClassCastException if the layout uses a different widget type under
        // one of these ids.
        titleView = ((android.widget.TextView) hasViews.internalFindViewById(R.id.tv_title));
        dashView = ((android.widget.ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        refreshLayout = ((com.scwang.smart.refresh.layout.SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        stateView = ((com.kennyc.view.MultiStateView) hasViews.internalFindViewById(R.id.multiStateView));
        recyclerView = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.rv));
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        if (view_ll_back != null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponListActivity_.this.onBackClick(view);
                }
            });
        }
        // Called last so that init() sees every bound field.
        init();
    }

    @Override
    public void checkNetwork() {
        // runs the superclass implementation on a background thread
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent method. Calling checkNetwork()
                    // here instead would schedule this override again without end.
                    CouponListActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    // A throwable from the parent is handed to the process-wide default handler,
                    // so it does not vanish on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        };
        BackgroundExecutor.execute(task_);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CouponListActivity_.IntentBuilder_> {

        public android.app.Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, CouponListActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. The support-fragment call passes no options.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
