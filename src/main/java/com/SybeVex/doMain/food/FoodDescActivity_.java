/*
 * Subclass that wires FoodDescActivity to its layout and intent. In onCreate it makes its own
 * view-change notifier current while it registers itself and reads the extras, then restores the
 * previous notifier and sets the layout. Every setContentView overload notifies that notifier,
 * which calls onViewChanged. onViewChanged looks up views by id, sends clicks from seven views to
 * handleClick, and calls init last, so init always sees both the bound views and the extras.
 * IntentBuilder_ writes the same extra keys that readIntentExtras reads.
 */
package com.SybeVex.doMain.food;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.youth.banner.Banner;



import org.androidannotations.api.builder.PostActivityStarter;

public final class FoodDescActivity_
    extends FoodDescActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces. Registration inside injectAndRestore
        // goes to onViewChangedNotifier_ because it is current at that moment, and restoring the
        // old one afterwards keeps later registrations out of this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here causes onViewChanged to run, which binds the fields and then
        // calls init.
        setContentView(R.layout.activity_food_desc);
    }

    public final void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    public final void readIntentExtras() {
        // With no extras bundle, or with a missing key, the matching field keeps its current
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("id")) {
                this.productId = extras_.getString("id");
            }
            if (extras_.containsKey("skuId")) {
                this.skuId = extras_.getString("skuId");
            }
            if (extras_.containsKey("shopIdExtra")) {
                this.shopIdExtra = extras_.getString("shopIdExtra");
            }
            if (extras_.containsKey("isToMain")) {
                this.isToMain = extras_.getBoolean("isToMain");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent only refreshes the four extra fields. Nothing is reloaded or rebound here.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view,ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FoodDescActivity_.IntentBuilder_ intent(Context context) {
        return new FoodDescActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null. The click listeners below are attached only to views that
        // were found.
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        shareIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        dashIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
        plusButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_plus));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        normsList = ((RecyclerView) hasViews.internalFindViewById(R.id.norms_rv));
        descWebView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        increaseLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_increase_shop1));
        priceView = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        countInput = ((TextView) hasViews.internalFindViewById(R.id.tv_count_input));
        addBagButton = ((TextView) hasViews.internalFindViewById(R.id.tv_add_bag));
        buyButton = ((TextView) hasViews.internalFindViewById(R.id.tv_buy));
        // The back, decrease and increase views are looked up only so their clicks can be routed,
        // and they are not stored in fields.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_tv_decrease = hasViews.internalFindViewById(R.id.tv_decrease);
        View view_tv_increase = hasViews.internalFindViewById(R.id.tv_increase);
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (shareIcon!= null) {
            shareIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (plusButton!= null) {
            plusButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_tv_decrease!= null) {
            view_tv_decrease.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_tv_increase!= null) {
            view_tv_increase.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (buyButton!= null) {
            buyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (addBagButton!= null) {
            addBagButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FoodDescActivity_.this.handleClick(view);
                }

            }
            );
        }
        // init runs after every field and listener is in place, so it can use the views and extras
        // directly.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FoodDescActivity_.IntentBuilder_>
    {

        /**
         * When both fields are set, the androidx fragment_ takes priority over the platform
         * fragment in startForResult.
         */
        public androidx.fragment.app.Fragment fragment_;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, FoodDescActivity_.class);
        }

        /**
         * The key "id" is the one that readIntentExtras copies into productId.
         */
        public FoodDescActivity_.IntentBuilder_ withId(String id) {
            super.extra("id", id);
            return this;
        }

        public FoodDescActivity_.IntentBuilder_ withToMain(boolean isToMain) {
            super.extra("isToMain", isToMain);
            return this;
        }

        public FoodDescActivity_.IntentBuilder_ withShopIdExtra(String shopIdExtra) {
            super.extra("shopIdExtra", shopIdExtra);
            return this;
        }

        public FoodDescActivity_.IntentBuilder_ withSkuId(String skuId) {
            super.extra("skuId", skuId);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity has no way to receive a result, so it
                    // falls back to a plain start with no request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // A PostActivityStarter is returned for the caller's context whichever start path ran.
            return new PostActivityStarter(context);
        }

    }

}
