/*
 * Subclass of SearchActivity that hooks it into the Android lifecycle: it reads the classifyId
 * extra, inflates activity_search, binds the view fields and click handlers, then calls init.
 * onCreate makes injectorHelper the current notifier only while restoreState registers this
 * activity and loads extras. The later setContentView therefore reaches onViewChanged through
 * injectorHelper, after classifyId is already set. It also moves checkNetwork onto a background
 * thread and provides IntentBuilder_ for starting the screen with a classifyId.
 */
package com.SybeVex.doMain.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this activity as its view-change listener; each setContentView overload notifies it,
     * which runs onViewChanged.
     */
    public final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    /**
     * Entry point for starting this screen; set classifyId on the builder before starting it.
     */
    public static SearchActivity_.IntentBuilder_ builder(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields are cast with no null check, while the three click targets below are checked, so
        // only those may be absent from the layout.
        this.et_search = ((EditText) finder.internalFindViewById(R.id.et_search));
        this.iv_top = ((ImageView) finder.internalFindViewById(R.id.iv_top));
        this.iv_dash = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        this.ll_label = ((LinearLayout) finder.internalFindViewById(R.id.ll_label));
        this.lv_hot = ((LabelsView) finder.internalFindViewById(R.id.lv_hot));
        this.rv = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        this.refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout));
        this.multiStateView = ((MultiStateView) finder.internalFindViewById(R.id.multiStateView));
        this.iv_empty = ((ImageView) finder.internalFindViewById(R.id.iv_empty));
        this.tv_empty = ((TextView) finder.internalFindViewById(R.id.tv_empty));
        this.rv_product = ((RecyclerView) finder.internalFindViewById(R.id.rv_product));
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_tv_clear = finder.internalFindViewById(R.id.tv_clear);
        View view_tv_right = finder.internalFindViewById(R.id.tv_right);
        // All three targets go to SearchActivity.click, which tells them apart by view id.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SearchActivity_.this.click(view);
                }

            });
        }
        if (view_tv_clear!= null) {
            view_tv_clear.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SearchActivity_.this.click(view);
                }

            });
        }
        if (view_tv_right!= null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SearchActivity_.this.click(view);
                }

            });
        }
        // init runs last, after every field is bound, since initView and loadHistory use them; a
        // second setContentView call would bind and run init again.
        init();
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectorHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Runs after the old notifier is restored, but the listener is already on injectorHelper,
        // which this class's setContentView notifies directly.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void checkNetwork() {
        // checkNetwork runs on a background thread. The ERROR state is then set on the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectorHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloading extras lets a new intent change classifyId; views and history are not set up
        // again here.
        loadExtras();
    }

    public final void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without the extra, classifyId keeps its current value, which is 0 on a fresh instance.
        if (extras_!= null) {
            if (extras_.containsKey("classifyId")) {
                this.classifyId = extras_.getInt("classifyId");
            }
        }
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectorHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        injectorHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment first, then the platform fragment, then the
            // activity; a non-Activity context can only start the screen without a result.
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

        public SearchActivity_.IntentBuilder_ classifyId(int classifyId) {
            // Same key that loadExtras reads back into classifyId.
            return super.extra("classifyId", classifyId);
        }

    }

}
