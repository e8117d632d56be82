/*
 * Extends ListInfoActivity with AndroidAnnotations plumbing, using the same view-binding sequence
 * as the other activity subclasses. onCreate installs this instance's notifier, registers the
 * activity, calls super, restores the previous notifier and sets the layout. Setting the layout
 * calls onViewChanged, which assigns the view fields, wires the back button and calls init().
 * checkNetwork is overridden to run the inherited check on a background executor. No intent extras
 * are read.
 */
package com.SybeVex.doMain.attack;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;


import org.androidannotations.api.builder.PostActivityStarter;

public final class ListInfoActivity_
    extends ListInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener, and its notifyViewChanged call drives onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedExtras = new HashMap<Class<?> , Object>();

    /**
     * Entry point for opening this screen. It takes no extras.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = finder.internalFindViewById(R.id.tv_title);
        dashImage = finder.internalFindViewById(R.id.iv_dash);
        refreshLayout = finder.internalFindViewById(R.id.refreshLayout);
        stateView = finder.internalFindViewById(R.id.multiStateView);
        recyclerView = finder.internalFindViewById(R.id.rv);
        View v_back = finder.internalFindViewById(R.id.ll_back);
        // The back listener is attached only if the layout contains ll_back.
        if (v_back!= null) {
            v_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ListInfoActivity_.this.handleClick(view);
                }

            }
            );
        }
        // init() runs last so it sees every field assigned above.
        init();
    }

    //检测网络状态,在后台执行
    @Override
    public void checkNetwork() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ListInfoActivity_.super.checkNetwork();
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first, because injectFromBundle registers this activity on
        // whichever notifier is current.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored once super.onCreate returns, before the layout is set.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The setContentView override below notifies viewHelper, which binds views and starts
        // init().
        setContentView(R.layout.activity_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows super.setContentView so that the views exist when onViewChanged
        // looks them up.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public final void injectFromBundle(Bundle savedInstanceState) {
        // Only registers the view listener, since this screen reads no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * When either fragment field is set, startForResult launches from that fragment so the
         * result comes back to it.
         */
        public android.app.Fragment nativeFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ListInfoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (nativeFragment!= null) {
                    nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context .startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
