/*
 * Subclass that wires RechargeDetailActivity to its layout: it reads the order from the launching
 * intent, finds the views, attaches click handlers and then calls init. The order in onCreate
 * matters. Extras are loaded and this object is registered as the view listener before
 * super.onCreate, and setContentView afterwards fires onViewChanged, which binds the fields and
 * calls init, so initView sees both the views and rechargeOrder. IntentBuilder_ builds the
 * launching intent, and withResult stores the order under the same "result" key that loadExtras
 * reads.
 */
package com.SybeVex.doMain.user.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.http.result.RechargeOrderResult;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.PostActivityStarter;

public final class RechargeDetailActivity_
        extends RechargeDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier that each setContentView overload calls to tell registered listeners, this activity
     * among them, that views can now be looked up.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    // created but never read
    private final Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so that the registration in
        // initInjection lands on it, and keeps the previous one to restore after super.onCreate.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // Runs after the notifier is restored; the override below notifies injectionHelper
        // directly, which triggers onViewChanged and, with it, init.
        setContentView(com.SybeVex.R.layout.activity_recharge_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps rechargeOrder in step with the intent whenever the intent is replaced, not only at
        // creation.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "result" key, rechargeOrder keeps its earlier value, which is null
        // on first launch.
        if (extras_ != null) {
            if (extras_.containsKey("result")) {
                rechargeOrder = (RechargeOrderResult) extras_.getSerializable("result");
            }
        }
    }

    public final void initInjection(Bundle savedInstanceState) {
        // Registration must come before setContentView so that its notification reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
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

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // The view is cast to whatever type the caller expects, so the casts in onViewChanged rely
        // on the layout ids matching those widget types.
        return ((T) findViewById(resId));
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Fields are assigned without null checks; only the two clickable views are checked before
        // a listener is attached.
        this.titleText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_title));
        this.rightIcon = ((ImageView) viewFinder.internalFindViewById(com.SybeVex.R.id.iv_right));
        this.orderIdText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_order_id));
        this.timeText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_time));
        this.moneyText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_money));
        this.payTypeIcon = ((ImageView) viewFinder.internalFindViewById(com.SybeVex.R.id.iv_pay_type));
        this.payTypeText = ((TextView) viewFinder.internalFindViewById(com.SybeVex.R.id.tv_pay_type));
        this.refreshLayout = ((SmartRefreshLayout) viewFinder.internalFindViewById(com.SybeVex.R.id.refreshLayout));
        this.stateView = ((MultiStateView) viewFinder.internalFindViewById(com.SybeVex.R.id.multiStateView));
        this.recyclerView = ((RecyclerView) viewFinder.internalFindViewById(com.SybeVex.R.id.rv));
        View view_llBack = viewFinder.internalFindViewById(com.SybeVex.R.id.ll_back);
        // Both click targets forward to the base onClick, which switches on the view id.
        if (view_llBack!= null) {
            view_llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeDetailActivity_.this.onClick(view);
                }
            });
        }
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeDetailActivity_.this.onClick(view);
                }
            });
        }
        // init comes last so that initView works on bound fields and a loaded order.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RechargeDetailActivity_.IntentBuilder_> {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, RechargeDetailActivity_.class);
        }

        /**
         * The launch path is chosen in this order: support fragment, platform fragment, an
         * Activity context, and otherwise a plain startActivity, where requestCode is unused and
         * no result comes back. The support-fragment call passes no lastOptions.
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

        public RechargeDetailActivity_.IntentBuilder_ withResult(RechargeOrderResult receiver) {
            // Stores the order under "result", the key that loadExtras reads back.
            return super.extra("result", receiver);
        }

    }

}
