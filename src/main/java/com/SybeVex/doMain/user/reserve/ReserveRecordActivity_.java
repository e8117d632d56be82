/*
 * Binds the layout views of ReserveRecordActivity, then starts it, and moves its network check off
 * the main thread. onCreate swaps in injectionHelper, registers this activity, runs the parent's
 * onCreate, restores the previous notifier and sets the avtivity_address layout. The
 * setContentView overloads then notify, and onViewChanged fills the parent's view fields, hooks
 * the back button and calls init. This screen reads no intent extras, and IntentBuilder_ only
 * targets this class.
 */
package com.SybeVex.doMain.user.reserve;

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

public final class ReserveRecordActivity_
    extends ReserveRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that this activity registers with and that each setContentView overload notifies.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return ((T) findViewById(resId));
    }

    /**
     * Only registers the listener; this screen has no extras to load.
     */
    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration has to happen while injectionHelper is the current notifier; the previous
        // one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout chosen here must contain the ids looked up in onViewChanged, or those fields
        // stay null.
        setContentView(R.layout.avtivity_address);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup assigns a parent field; an id absent from the layout yields null.
        this.topImage = ((ImageView) finder.internalFindViewById(R.id.iv_top));
        this.titleText = ((TextView) finder.internalFindViewById(R.id.tv_title));
        this.dashImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        this.refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout));
        this.stateView = ((MultiStateView) finder.internalFindViewById(R.id.multiStateView));
        this.recordList = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        View view_back = finder.internalFindViewById(R.id.ll_back);
        // Without a back view, no click handler is attached.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReserveRecordActivity_.this.onClick(view);
                }

            }
            );
        }
        // init runs only after all six view fields are set, because initView and checkNetwork use
        // them.
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    // Runs the network check off the main thread
    @Override
    public void checkNetwork() {
        {
            // The parent check is queued on BackgroundExecutor and this method returns at once, so
            // init goes on to requestList without waiting.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        // The parent method checks the network on this background thread and
                        // sets stateView's state on the main thread.
                        ReserveRecordActivity_.super.checkNetwork();
                    }catch (Throwable e) {
                        // Any Throwable from the check is handed to the default uncaught-exception
                        // handler with the current thread, the same route an uncaught crash takes.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
            );
        }
    }

    /**
     * Builds an intent that targets ReserveRecordActivity_ and carries no extras.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReserveRecordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // a plain Context starts the activity without the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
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
