/*
 * Extends SalesRoomActivity to bind its views, restore its intent extras and wire its listeners,
 * and offers an IntentBuilder_ for launching it. onCreate puts bindingHelper in place as the
 * current notifier while prepareOnCreate registers this activity and reads the "store" and
 * "skuIds" extras, and then it restores the previous notifier. Each setContentView call then fires
 * onViewChanged, which looks up the views by id, attaches click, focus and editor listeners that
 * forward to the parent's handlers, and finally calls init. checkNetwork is moved onto
 * BackgroundExecutor.
 */
package com.SybeVex.doMain.food;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.http.result.StoreResult;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.core.app.ActivityCompat;


import me.yokeyword.indexablerv.IndexableLayout;


import org.androidannotations.api.builder.PostActivityStarter;

public final class SalesRoomActivity_ extends com.SybeVex.doMain.food.SalesRoomActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view-changed listener that is registered during onCreate, and is notified after
     * every setContentView.
     */
    public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While bindingHelper is the current notifier, the registration in prepareOnCreate goes
        // into it. The earlier notifier is put back after super.onCreate so it is not left
        // changed.
        OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        prepareOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
        // The layout is set after the notifier is restored; the overridden setContentView then
        // calls notifyViewChanged, which leads to onViewChanged and init.
        setContentView(R.layout.activity_sales_room);
    }

    public final void prepareOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.restoreIntentExtras();
    }

    /**
     * A bundle that is missing returns early. A key that is missing leaves its field unchanged,
     * and "store" is read as a Serializable and cast to StoreResult.
     */
    public final void restoreIntentExtras() {
        final Bundle extras_ = this.getIntent().getExtras();
        if (extras_ == null) {
            return
            ;
        }
        if (extras_.containsKey("store")) {
            this.selectedStore = ((StoreResult)(extras_.getSerializable("store")));
        }
        if (extras_.containsKey("skuIds")) {
            this.skuIds = extras_.getString("skuIds");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.restoreIntentExtras();
    }

    /**
     * All three overloads notify after the layout is set, so the view fields are bound whichever
     * form is called.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void checkNetwork() {
        // checkNetwork runs through BackgroundExecutor instead of inline. Any throwable is handed to the
        // default uncaught handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    com.SybeVex.doMain.food.SalesRoomActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    @Override
    public <T_ViewFinder extends View> T_ViewFinder internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException when it is
        // assigned to a typed field.
        return ((T_ViewFinder) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup that finds no view leaves that field null.
        this.titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        this.dashImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        this.cityView = ((TextView) finder.internalFindViewById(R.id.tv_city));
        this.locationStoreView = ((TextView) finder.internalFindViewById(R.id.tv_location_store));
        this.refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout));
        this.stateView = ((MultiStateView) finder.internalFindViewById(R.id.multiStateView));
        this.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        this.cityIndexLayout = ((IndexableLayout) finder.internalFindViewById(R.id.indexableLayout));
        // These three views are not kept as fields; they are used only to attach listeners, and
        // each is null-checked first.
        View view_ll_container = finder.internalFindViewById(R.id.ll_container);
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_et_search = finder.internalFindViewById(R.id.et_search);
        // All three click listeners forward to the same onClick, which tells them apart by view
        // id.
        if (view_ll_container!= null) {
            view_ll_container.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.SybeVex.doMain.food.SalesRoomActivity_.this.onClick(view);
                }

            }
);
        }
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.SybeVex.doMain.food.SalesRoomActivity_.this.onClick(view);
                }

            }
);
        }
        if (this.cityView!= null) {
            this.cityView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    com.SybeVex.doMain.food.SalesRoomActivity_.this.onClick(view);
                }

            }
);
        }
        if (view_et_search!= null) {
            view_et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    com.SybeVex.doMain.food.SalesRoomActivity_.this.onSearchFocusChange(view, hasFocus);
                }

            }
);
            // et_search is cast to TextView so it can take an editor-action listener.
            TextView castedView_et_search = ((TextView) view_et_search);
            castedView_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    com.SybeVex.doMain.food.SalesRoomActivity_.this.onEditorAction2(view, actionId, keyEvent);
                    // Returns true for every action id, so the event is reported as handled even
                    // when onEditorAction2 ignores it.
                    return true;
                }

            }
);
        }
        // init runs last because initView uses the fields bound above.
        init();
    }

    /**
     * The support fragment is kept so that startForResult delivers the result to that fragment.
     */
    public static SalesRoomActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new SalesRoomActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public android.app.Fragment nativeFragment;
        public Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SalesRoomActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), SalesRoomActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Puts the store under "store", which is the key restoreIntentExtras reads on the launched
         * activity.
         */
        public IntentBuilder_ withStore(StoreResult store) {
            super.extra("store", store);
            return this;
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps only the context that was used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
