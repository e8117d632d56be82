/*
 * Binds the SuccessRaisingActivity fields to activity_success_raising and routes the back, home
 * and order buttons to onButtonClick. onCreate first makes viewBinder the current notifier so
 * initState can register this activity on it and read the orderId extra, then runs the parent's
 * onCreate, restores the previous notifier and sets the layout. That setContentView call triggers
 * onViewChanged, which fills the four view fields, attaches the listeners and finally calls
 * init(), so the order request always starts with orderId already loaded. IntentBuilder_ carries
 * orderId into the launching Intent.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SuccessRaisingActivity_
  extends SuccessRaisingActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds this activity as its listener after initState; each setContentView overload notifies it,
   * which rebinds the views and re-runs init().
   */
  public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public static IntentBuilder_ createIntentBuilder(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = ((TextView)hasViews.internalFindViewById(R.id.tv_title));
    costView = ((TextView)hasViews.internalFindViewById(R.id.tv_cost));
    // iv_code and iv_used must be ImageViews; showOrderInfo and the verified-event handler write
    // to them without null checks.
    qrCodeView = ((ImageView)hasViews.internalFindViewById(R.id.iv_code));
    usedView = ((ImageView)hasViews.internalFindViewById(R.id.iv_used));

    final View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
    final View view_tv_to_order = hasViews.internalFindViewById(R.id.tv_to_order);
    final View view_tv_to_home = hasViews.internalFindViewById(R.id.tv_to_home);
    // Missing buttons are skipped rather than failing, so a layout may omit any of them.
    if (view_ll_back != null)
      view_ll_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onButtonClick(view);
        }
      });
    if (view_tv_to_order != null)
      view_tv_to_order.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onButtonClick(view);
        }
      });
    if (view_tv_to_home != null)
      view_tv_to_home.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onButtonClick(view);
        }
      });
    // Called last so init() sees every bound view; because the parent's init() registers with
    // EventBus, a further setContentView on this activity would register a second time.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must cover initState and super.onCreate; restoring afterwards leaves the shared
    // static notifier unchanged for other screens.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_success_raising);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new Intent refreshes orderId only; the order already on screen is not reloaded by this.
    loadIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewBinder.notifyViewChanged(this);
  }

  public final void initState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentExtras();
  }

  public final void loadIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // Without extras, or without the key, orderId keeps its current value.
    if (extras != null)
      if (extras.containsKey("orderId"))
        orderId = extras.getString("orderId");
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewBinder.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context)
    {
      super(context, SuccessRaisingActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Picks the launcher from support fragment, platform fragment or Activity context, in that
      // order, so the result returns to the caller that started it; the support-fragment path
      // passes no options bundle.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      }
      else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      }
      else {
        // A non-Activity context gets no result, so requestCode goes unused on this path.
        context.startActivity(intent, lastOptions);
      }

      return new PostActivityStarter(context);
    }

    public IntentBuilder_ setOrderId(String orderId)
    {
      super.extra("orderId", orderId);
      return this;
    }
  }
}
