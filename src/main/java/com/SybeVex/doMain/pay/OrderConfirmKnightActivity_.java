/*
 * Binds OrderConfirmKnightActivity to its layout and builds the intents that open it. During
 * onCreate the extras are copied into superclass fields, and then the layout is set. Setting the
 * layout fires onViewChanged, which looks up views, attaches click handlers and finally calls
 * init(). Every setContentView overload repeats the view binding, and setIntent re-reads the
 * extras. IntentBuilder_ writes extras under the same keys that loadExtras reads, and these keys
 * are the only link between the caller and this screen.
 */
package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

public final class OrderConfirmKnightActivity_ extends OrderConfirmKnightActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as its view-changed listener; each setContentView fires it
     * so that onViewChanged runs once the views exist.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static IntentBuilder_ builder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked, so the type is decided where the caller casts the result, and a
        // mismatch shows up there as a ClassCastException; an id absent from the layout gives
        // null.
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs after every setContentView; init() is called last so that it sees every field
        // assigned here.
        RelativeLayout container = ((RelativeLayout) finder.internalFindViewById(R.id.rl_container));
        titleTv = ((TextView) finder.internalFindViewById(R.id.tv_title));
        addressTv = ((TextView) finder.internalFindViewById(R.id.tv_address_key));
        shopNameTv = ((TextView) finder.internalFindViewById(R.id.tv_store_address));
        rv = ((RecyclerView) finder.internalFindViewById(R.id.rv));
        TextView postPriceView = ((TextView) finder.internalFindViewById(R.id.tv_post_price));
        costTv = ((TextView) finder.internalFindViewById(R.id.tv_cost));
        TextView countView = ((TextView) finder.internalFindViewById(R.id.tv_count));
        commitOrderTv = ((TextView) finder.internalFindViewById(R.id.tv_commit_order));
        View llBack = finder.internalFindViewById(R.id.ll_back);
        View rlCoupon = finder.internalFindViewById(R.id.rl_coupon);
        // An id missing from the layout yields null, so each listener is attached only when its
        // view exists.
        if (llBack != null) {
            // All three clickable views share onClick12, so the view passed in is the only thing
            // that tells them apart.
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    OrderConfirmKnightActivity_.this.onClick12(view);
                }
            });
        }
        if (rlCoupon != null) {
            rlCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    OrderConfirmKnightActivity_.this.onClick12(view);
                }
            });
        }
        if (commitOrderTv != null) {
            commitOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    OrderConfirmKnightActivity_.this.onClick12(view);
                }
            });
        }
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes helper the current notifier so that the registration in injectAndLoad attaches to
        // it; the previous notifier is kept and restored after super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        // Extras are loaded before super.onCreate and before the layout is set, so the fields are
        // filled by the time init runs.
        injectAndLoad(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_order_confirm_food);
    }

    public final void injectAndLoad(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @SuppressWarnings("all")
    public final void loadExtras() {
        // A missing bundle leaves every field at its prior value, and each absent key skips only
        // its own field; for example, an intent holding only selected=2 sets selected and leaves
        // shopCartStr, settlementType and remark untouched.
        Bundle extras_ = getIntent().getExtras();
        if ((extras_!= null)) {
            if (extras_ .containsKey("shopCartStr")) {
                shopCartStr = (extras_.getString("shopCartStr"));
            }
            if (extras_ .containsKey("settlementType")) {
                settlementType = (extras_.getString("settlementType"));
            }
            if (extras_ .containsKey("selected")) {
                selected = (extras_.getInt("selected"));
            }
            // The receiveIdExtra key fills the remark field; none of the builder methods here
            // writes that key.
            if (extras_ .containsKey("receiveIdExtra")) {
                remark = (extras_.getString("receiveIdExtra"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers loadSettlement; results for any other code are handled by
        // super alone.
        switch (requestCode) {
            case 1:
                loadSettlement();
                break;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent re-reads the extras but does not call init, so views keep whatever
        // init set earlier.
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderConfirmKnightActivity_.IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, OrderConfirmKnightActivity_.class);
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
         * Keys must match loadExtras: withShopCartStr("x") stores "shopCartStr"="x", which
         * loadExtras copies into shopCartStr.
         */
        public IntentBuilder_ withShopCartStr(String shopCartStr) {
            return super.extra("shopCartStr", shopCartStr);
        }

        public IntentBuilder_ withSettlementType(String settlementType) {
            return super.extra("settlementType", settlementType);
        }

        public IntentBuilder_ withSelected(int selected) {
            return super.extra("selected", selected);
        }

    }

}
