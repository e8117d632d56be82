/*
 * Subclass that feeds CarnivalDetailActivity its intent extras and views and wires their clicks.
 * onCreate swaps in this activity's view notifier, reads the extras, runs the base onCreate,
 * restores the previous notifier, then sets the layout. setContentView notifies the registered
 * listener; onViewChanged then looks up each view, routes clicks to onViewClick and finally calls
 * init. So by the time init runs, the extras are loaded and the views are bound. IntentBuilder_
 * builds the intent carrying the extras that loadExtras reads.
 */
package com.SybeVex.doMain.exercise;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.youth.banner.Banner;



import org.androidannotations.api.builder.PostActivityStarter;

public final class CarnivalDetailActivity_ extends CarnivalDetailActivity implements HasViews, OnViewChangedListener {
   /**
    * Collects the listeners registered during onCreate; each setContentView override calls
    * notifyViewChanged on it.
    */
   public final OnViewChangedNotifier builderHolder = new OnViewChangedNotifier();

   /**
    * Entry point for callers: chain the with* setters, then start.
    */
   public static CarnivalDetailActivity_.IntentBuilder_ builder(Context context) {
      return new CarnivalDetailActivity_.IntentBuilder_(context);
   }

   public final void injectExtras(Bundle bundle) {
      // Registers this activity while builderHolder is the current notifier, so setContentView's
      // notification reaches onViewChanged. The bundle argument is unused; extras come from
      // getIntent().
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.loadExtras();
   }

   /**
    * Each key is read only when present, and an absent key leaves its field unchanged. So without
    * "state", state stays 0 and updateBuyButton disables buying. IntentBuilder_ below has no
    * setter for "shopIdExtra" or "isToMain".
    */
   public final void loadExtras() {
      final Bundle extras_ = this.getIntent().getExtras();
      if(extras_ != null) {
         if(extras_.containsKey("id")) {
            this.activityId = extras_.getString("id");
         }

         if(extras_.containsKey("skuId")) {
            this.skuId = extras_.getString("skuId");
         }

         if(extras_.containsKey("shopIdExtra")) {
            this.shopIdExtra = extras_.getString("shopIdExtra");
         }

         if(extras_.containsKey("state")) {
            this.state = extras_.getInt("state");
         }

         if(extras_.containsKey("time")) {
            this.time = extras_.getString("time");
         }

         if(extras_.containsKey("isToMain")) {
            this.toMain = extras_.getBoolean("isToMain");
         }
      }

   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      // The caller's cast decides the type; a view of another class fails there with
      // ClassCastException.
      return (T) this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews views) {
      // A view missing from the layout leaves its field null; only the listener setup below checks
      // for that.
      this.titleView = (TextView)views.internalFindViewById(R.id.tv_title);
      this.rightTextView = (TextView)views.internalFindViewById(R.id.tv_right);
      this.dashView = (ImageView)views.internalFindViewById(R.id.iv_dash);
      this.banner = (Banner)views.internalFindViewById(R.id.banner);
      this.priceView = (TextView)views.internalFindViewById(R.id.tv_price_sale);
      this.nameView = (TextView)views.internalFindViewById(R.id.tv_name);
      this.normsRecycler = (RecyclerView)views.internalFindViewById(R.id.norms_rv);
      this.webView = (WebView)views.internalFindViewById(R.id.webView);
      this.timeView = (TextView)views.internalFindViewById(R.id.tv_time);
      this.costView = (TextView)views.internalFindViewById(R.id.tv_cost);
      this.countInput = (TextView)views.internalFindViewById(R.id.tv_count_input);
      this.collectView = (TextView)views.internalFindViewById(R.id.tv_collect);
      this.buyView = (TextView)views.internalFindViewById(R.id.tv_buy);
      View backView = views.internalFindViewById(R.id.ll_back);
      View shareView = views.internalFindViewById(R.id.iv_share);
      View decreaseView = views.internalFindViewById(R.id.tv_decrease);
      View increaseView = views.internalFindViewById(R.id.tv_increase);
      // Every listener forwards to onViewClick, which tells the views apart by id.
      if(backView != null) {
         backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(this.rightTextView != null) {
         this.rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(shareView != null) {
         shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(decreaseView != null) {
         decreaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(increaseView != null) {
         increaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(this.buyView != null) {
         this.buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      if(this.collectView != null) {
         this.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CarnivalDetailActivity_.this.onViewClick(view);
            }
         });
      }

      // Runs last, so init and the request it starts see every field bound.
      this.init();
   }

   @Override
   public void onCreate(Bundle bundle) {
      // The swap makes the registration inside injectExtras land in builderHolder. The previous
      // notifier is restored before setContentView, which notifies builderHolder directly.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.builderHolder);
      this.injectExtras(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Triggers onViewChanged and therefore init.
      this.setContentView(R.layout.activity_carnival_detail);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.builderHolder.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      // A new intent reloads the extras into the fields but does not request the product again.
      this.loadExtras();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.builderHolder.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.builderHolder.notifyViewChanged(this);
   }

   /**
    * Holds optional fragments so that a result returns to the fragment that started the screen.
    */
   public static class IntentBuilder_ extends ActivityIntentBuilder<CarnivalDetailActivity_.IntentBuilder_> {
      public androidx.fragment.app.Fragment supportFragment;
      public Fragment fragment;

      public IntentBuilder_(Context context) {
         super(context, CarnivalDetailActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Tries the support fragment, then the framework fragment, then an Activity context. A
         // plain Context has no result callback, so it just starts the activity.
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if(this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }

      public CarnivalDetailActivity_.IntentBuilder_ withId(String id) {
         super.extra("id", id);
         return this;
      }

      public CarnivalDetailActivity_.IntentBuilder_ withSkuId(String skuId) {
         super.extra("skuId", skuId);
         return this;
      }

      /**
       * A state of 0 marks the sale as not started.
       */
      public CarnivalDetailActivity_.IntentBuilder_ withState(int state) {
         super.extra("state", state);
         return this;
      }

      public CarnivalDetailActivity_.IntentBuilder_ withTime(String time) {
         super.extra("time", time);
         return this;
      }
   }
}
