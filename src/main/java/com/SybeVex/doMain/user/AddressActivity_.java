/*
 * Concrete AddressActivity that the app starts, adding view binding, intent-extra reading and a
 * typed intent builder. onCreate swaps in its own notifier so the listener registered while extras
 * are read is attached to this instance, then setContentView inflates the layout and fires
 * onViewChanged. That callback binds the views, wires the back and right-text clicks to
 * onViewClick, and only then calls init, so initView always sees bound fields. checkNetwork is
 * overridden to run the parent's check as a BackgroundExecutor task.
 */
package com.SybeVex.doMain.user;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.androidannotations.api.builder.PostActivityStarter;

public final class AddressActivity_
    extends AddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; every setContentView overload fires it,
     * which re-runs onViewChanged and therefore init.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static AddressActivity_.IntentBuilder_ intentBuilder(
        final Context context) {
        return new AddressActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    /**
     * Fields are assigned before init is called at the end, because initView dereferences them
     * straight away.
     */
    @Override
    public void onViewChanged(final HasViews finder) {
        super.titleText = ((TextView) finder.internalFindViewById(R.id.tv_title));
        super.rightText = ((TextView) finder.internalFindViewById(R.id.tv_right));
        super.dashImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        super.refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout));
        super.stateView = ((MultiStateView) finder.internalFindViewById(R.id.multiStateView));
        super.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        // A missing back view leaves back clicks unwired instead of throwing.
        final View view = finder.internalFindViewById(R.id.ll_back);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(final View view) {
                    AddressActivity_.this.onViewClick(view);
                }


            }
            );
        }
        // Uses the field bound a few lines above; a layout without tv_right leaves it null and
        // unwired.
        final TextView rightText = this.rightText;
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                public void onClick(final View view) {
                    AddressActivity_.this.onViewClick(view);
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
        // The swap makes registerOnViewChangedListener in injectExtrasFromBundle add this activity
        // to injector; the previous notifier is restored after super.onCreate.
        final OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injector);
        injectExtrasFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Called after the restore; inflating here fires onViewChanged, so views are bound and
        // init runs inside onCreate, before onResume loads data.
        setContentView(R.layout.avtivity_address);
    }

    /**
     * Runs the check inside the BackgroundExecutor wrapper; any throwable is passed to the default uncaught
     * handler instead of being dropped.
     */
    public void checkNetwork() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Wrapped in a try so a throwable from the check reaches the default uncaught
                    // handler on the executor thread.
                    AddressActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading keeps "from" in step with an intent delivered later.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * savedInstanceState is not read; extras come only from getIntent().
     */
    public final void injectExtrasFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    /**
     * Leaves "from" unchanged when the intent has no extras or lacks the key.
     */
    public final void readExtras() {
        Bundle extras_ = ((getIntent().getExtras()));
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("from")) {
            from = extras_.getString("from");
        }
    }

    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * Builds the intent for AddressActivity_; from(...) sets the extra that switches on address
     * selection.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AddressActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the platform fragment, then the
            // activity context, so the result goes to whichever was set.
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
                    // A non-Activity context cannot receive a result, so the screen is started
                    // with no request code.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public AddressActivity_.IntentBuilder_ from(String from) {
            super.extra("from", from);
            return this;
        }

    }

}
