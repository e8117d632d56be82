/*
 * Concrete subclass that wires OrderFoodDescActivity. It reads orderId and type from the launching
 * intent, binds every view field and the three click targets once a layout is set, and then calls
 * init. onCreate installs its own OnViewChangedNotifier while the parent runs, restores the
 * previous one, and then sets the layout, which fires onViewChanged. IntentBuilder_ writes the
 * same two extras keys that readExtras reads.
 */
package com.SybeVex.doMain.user.order;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;


import org.androidannotations.api.builder.PostActivityStarter;

public final class OrderFoodDescActivity_ extends OrderFoodDescActivity
    implements HasViews, OnViewChangedListener {
  /**
   * Every setContentView overload calls notifyViewChanged on this notifier, so onViewChanged runs
   * each time a content view is set.
   */
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> initMap = new HashMap<Class<?>, Object>();

  public OrderFoodDescActivity_() {
    super();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's target type must match the view in the layout, or a
    // ClassCastException appears at the assignment.
    return (T)findViewById(id);
  }

  // Binds the views and click listeners once the content view is set
  @Override
  public void onViewChanged(HasViews viewFinder) {
    // statusText is the view with id tv_title, so the string returned by bindState becomes the
    // page title.
    statusText = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
    obligationLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_obligation);
    countDownText = (TextView) viewFinder.internalFindViewById(R.id.tv_down_time);
    foodCodeLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rl_food_code);
    codeImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_code);
    usedImage = (ImageView) viewFinder.internalFindViewById(R.id.iv_used);
    completeText = (TextView) viewFinder.internalFindViewById(R.id.tv_complete);
    addressText = (TextView) viewFinder.internalFindViewById(R.id.tv_address);
    orderIdText = (TextView) viewFinder.internalFindViewById(R.id.tv_order_id);
    recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.rv);
    countText = (TextView) viewFinder.internalFindViewById(R.id.tv_count);
    totalPriceText = (TextView) viewFinder.internalFindViewById(R.id.tv_total_price);
    orderTimeText = (TextView) viewFinder.internalFindViewById(R.id.tv_order_time);
    // Any of the three click views may be missing from the layout; a listener is attached only to
    // those found, and all of them route to the parent's single onClick switch.
    View view_ll_back = viewFinder.internalFindViewById(R.id.ll_back);
    View view_tv_cancel = viewFinder.internalFindViewById(R.id.tv_cancel);
    View view_tv_pay = viewFinder.internalFindViewById(R.id.tv_pay);

    if (view_ll_back != null) {
      view_ll_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderFoodDescActivity_.this.onClick(view);
        }
      });
    }
    if (view_tv_cancel != null) {
      view_tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderFoodDescActivity_.this.onClick(view);
        }
      });
    }
    if (view_tv_pay != null) {
      view_tv_pay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderFoodDescActivity_.this.onClick(view);
        }
      });
    }
    // Runs last so initView sees recyclerView and the other fields already bound; it then starts
    // the detail load.
    init();
  }

  public final void initFromBundle(Bundle savedInstanceState) {
    // Registers this activity with the current notifier, which onCreate has just swapped to
    // injector.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * The keys match those written by withOrderId and withType; a missing key keeps the field's old
   * value, and null extras leave both fields unchanged.
   */
  public final void readExtras() {
    Bundle bundle_ = this.getIntent().getExtras();
    if (bundle_!= null) {
      if (bundle_.containsKey("orderId")) {
        orderId = bundle_.getString("orderId");
      }
      if (bundle_.containsKey("type")) {
        type = bundle_.getString("type");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While the swap is in place, listeners registered during initFromBundle and super.onCreate go
    // to this activity's injector; the previous notifier is restored before the layout is set.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Setting the layout triggers notifyViewChanged, which binds the views and calls init.
    setContentView(R.layout.activity_order_food_desc);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading the extras updates orderId and type for a new intent, but it does not reload the
    // order on its own.
    super.setIntent(newIntent);
    readExtras();
  }

  public static OrderFoodDescActivity_.IntentBuilder_ newIntentBuilder(Context context) {
    return new OrderFoodDescActivity_.IntentBuilder_(context);
  }

  public static OrderFoodDescActivity_.IntentBuilder_ newFragmentIntentBuilder(Fragment fragmentSupport) {
    return new OrderFoodDescActivity_.IntentBuilder_(fragmentSupport);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<OrderFoodDescActivity_.IntentBuilder_> {
    public Fragment fragmentSupport;

    public android.app.Fragment fragment;

    public IntentBuilder_(Context context) {
      super(context, OrderFoodDescActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context comes from the fragment's activity; the fragment is kept so the launch and its
      // result go through it.
      super(fragment.getActivity(), OrderFoodDescActivity_.class);
      this.fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch path in priority order: support fragment, framework fragment, activity, then a
      // plain context, which cannot receive a result and only starts the activity.
      if (fragmentSupport != null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity){
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    /**
     * Writes the extra key that readExtras copies into orderId.
     */
    public OrderFoodDescActivity_.IntentBuilder_ withOrderId(String orderId) {
      super.extra("orderId", orderId);
      return this;
    }

    public OrderFoodDescActivity_.IntentBuilder_ withType(String type) {
      super.extra("type", type);
      return this;
    }
  }
}
