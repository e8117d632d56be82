/*
 * Subclass that fills the parent's fields from the intent extras, binds the layout's views by id,
 * points the clickable ones at onViewClick and routes activity results by request code. onCreate
 * installs its own notifier while super.onCreate runs, so the listener registered in injectBundle
 * lands on this instance. setContentView then fires onViewChanged, which finishes binding and
 * calls init(). IntentBuilder_ writes shopCartStr, settlementType and selected into the starting
 * intent.
 */
package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.xuexiang.xui.widget.tabbar.TabControlView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmActivity_ extends OrderConfirmActivity
    implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is kept so that it can be restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Extras are read before the parent's onCreate, so shopCartStr and settlementType are already
    // set when init() later parses and uses them.
    injectBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored. The overridden setContentView calls onViewChanged,
    // which binds views and then calls init().
    setContentView(R.layout.activity_order_confirm);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    // A new intent updates the extra fields only. Views, dialogs and prices are not rebuilt.
    super.setIntent(intent);
    this.readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Dispatch ignores resultCode. Code 2000, used by both the address and coupon screens, goes to
    // onAddressResult. Code 1, used by the pay password and balance screens, arms autoPay.
    switch (requestCode) {
      case 2000:
        this.onAddressResult(data);
        break;
      case 1:
        this.markAutoPay();
        break;
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static OrderConfirmActivity_.IntentBuilder_ intent(Context context) {
    return new OrderConfirmActivity_.IntentBuilder_(context);
  }

  public final void injectBundle(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.readIntentExtras();
  }

  /**
   * Keys that are absent leave the fields at their defaults; for example, selected stays 0.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ == null) {
      return;
    }
    if (extras_.containsKey("shopCartStr")) {
      shopCartStr = extras_.getString("shopCartStr");
    }
    if (extras_.containsKey("settlementType")) {
      settlementType = extras_.getString("settlementType");
    }
    if (extras_.containsKey("selected")) {
      selected = extras_.getInt("selected");
    }
  }

  @Override
  public void onViewChanged(HasViews source) {
    final RelativeLayout container = (RelativeLayout) source.internalFindViewById(R.id.rl_container);
    titleView = (TextView) source.internalFindViewById(R.id.tv_title);
    backIcon = (ImageView) source.internalFindViewById(R.id.iv_dash);
    tabControl = (TabControlView) source.internalFindViewById(R.id.tcv_select);
    postLayout = (RelativeLayout) source.internalFindViewById(R.id.rl_post);
    phone1View = (TextView) source.internalFindViewById(R.id.tv_phone1);
    address1View = (TextView) source.internalFindViewById(R.id.tv_address1);
    raisingLayout = (RelativeLayout) source.internalFindViewById(R.id.rl_raising);
    showDialogView = (TextView) source.internalFindViewById(R.id.tv_show_dialog);
    address2View = (TextView) source.internalFindViewById(R.id.tv_address2);
    addressDetailView = (TextView) source.internalFindViewById(R.id.tv_address2_detail);
    phone2View = (TextView) source.internalFindViewById(R.id.tv_phone2);
    goodsList = (RecyclerView) source.internalFindViewById(R.id.rv);
    numberText = (TextView) source.internalFindViewById(R.id.tv_number);
    goodsPriceText = (TextView) source.internalFindViewById(R.id.tv_goods_price);
    postPriceText = (TextView) source.internalFindViewById(R.id.tv_post_price);
    totalPriceText = (TextView) source.internalFindViewById(R.id.tv_total_price);
    costText = (TextView) source.internalFindViewById(R.id.tv_cost);
    final TextView countView = (TextView) source.internalFindViewById(R.id.tv_count);
    commitButton = (TextView) source.internalFindViewById(R.id.tv_commit_order);
    final View backView = source.internalFindViewById(R.id.ll_back);
    final View couponView = source.internalFindViewById(R.id.rl_coupon);
    if (backView != null) {
      backView.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    if (postLayout != null) {
      postLayout.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    if (raisingLayout != null) {
      raisingLayout.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    if (showDialogView != null) {
      showDialogView.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    if (couponView != null) {
      couponView.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    if (commitButton != null) {
      commitButton.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          OrderConfirmActivity_.this.onViewClick(view);
        }

      }

      );
    }
    // Called last, after every field has been assigned, because init touches the bound views.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<OrderConfirmActivity_.IntentBuilder_> {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, OrderConfirmActivity_.class);
    }

    /**
     * Start precedence: support fragment, then platform fragment, then an Activity context. Any
     * other context falls back to plain startActivity, which returns no result.
     */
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
     * The key must match the one readIntentExtras looks up, or the parent sees null and parses no
     * cart.
     */
    public OrderConfirmActivity_.IntentBuilder_ shopCartStr(String shopCartStr) {
      return super.extra("shopCartStr", shopCartStr);
    }

    public OrderConfirmActivity_.IntentBuilder_ settlementType(String settlementType) {
      return super.extra("settlementType", settlementType);
    }

    /**
     * Stored as an int, matching the getInt read in readIntentExtras.
     */
    public OrderConfirmActivity_.IntentBuilder_ selected(int selected) {
      return super.extra("selected", selected);
    }

  }
}
