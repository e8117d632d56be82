/*
 * Wires the cart activity with AndroidAnnotations: it reads the shopId extra, binds views,
 * attaches click handlers and then calls init. onCreate installs its own view-change notifier
 * around super.onCreate and then sets the layout, whose notification triggers onViewChanged.
 * checkNetwork is moved onto a background executor. IntentBuilder_ builds the launch intent that
 * carries shopId.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KnightCartActivity_
        extends KnightCartActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate; every setContentView overload notifies it so
     * views are bound afresh.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    {
    }

    /**
     * Entry point for callers starting this screen, for example
     * intentBuilder(ctx).shopId(id).start().
     */
    public static KnightCartActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new KnightCartActivity_.IntentBuilder_(context);
    }

    @Override
    public void checkNetwork() {
        // checkNetwork runs on a background thread; it sets the state view on the main thread.
        // Throwables go to the default handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KnightCartActivity_.super.checkNetwork();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public final void initOnCreate(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just made current, which is this instance's
        // viewChangedNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadShopIdExtra();
    }

    /**
     * Without the extra, shopId keeps its previous value, which is 0 on a fresh activity.
     */
    public final void loadShopIdExtra() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("shopId")) {
                shopId = extras_.getInt("shopId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields are bound before init runs, because initView and checkNetwork read them.
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        editButton = ((TextView) finder.internalFindViewById(R.id.tv_right));
        stateView = ((MultiStateView) finder.internalFindViewById(R.id.multiStateView));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        bottomLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_bottom));
        costTextView = ((TextView) finder.internalFindViewById(R.id.tv_cost_text));
        costView = ((TextView) finder.internalFindViewById(R.id.tv_cost));
        buyView = ((TextView) finder.internalFindViewById(R.id.tv_buy));
        deleteView = ((TextView) finder.internalFindViewById(R.id.tv_delete));
        moveView = ((TextView) finder.internalFindViewById(R.id.tv_move));
        shareView = ((TextView) finder.internalFindViewById(R.id.tv_share));
        selectAllBox = ((CheckBox) finder.internalFindViewById(R.id.cb_all));
        View view_back = finder.internalFindViewById(R.id.ll_back);
        // The click targets reuse the bound fields; only the back view is looked up without being
        // stored.
        View view_right = editButton;
        View view_share = shareView;
        View view_moveTo = moveView;
        View view_delete = deleteView;
        View view_buy = buyView;
        // A view missing from the layout comes back null and simply gets no click handler.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        if (view_right!= null) {
            view_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        if (view_share!= null) {
            view_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        if (view_moveTo!= null) {
            view_moveTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        if (view_delete!= null) {
            view_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        if (view_buy!= null) {
            view_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KnightCartActivity_.this.handleClick(view);
                }
            });
        }
        // Runs initView and the background network check once every field is set.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in initOnCreate lands on it, then
        // puts the previous one back after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout triggers notifyViewChanged, which binds views and calls init before
        // onResume runs loadCart.
        setContentView(R.layout.activity_my_cart);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Rereads shopId from the new intent, so the next loadCart requests that shop's cart.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadShopIdExtra();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<KnightCartActivity_.IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, KnightCartActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Uses the same "shopId" key that loadShopIdExtra reads.
         */
        public KnightCartActivity_.IntentBuilder_ shopId(int shopId) {
            return super.extra("shopId", shopId);
        }

    }

}
