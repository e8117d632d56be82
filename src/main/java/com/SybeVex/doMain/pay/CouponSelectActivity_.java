/*
 * Concrete activity for CouponSelectActivity. onCreate registers onViewChanged on viewNotifier,
 * and setting the layout fires it. That callback finds the title, refresh layout, state view and
 * list, attaches the back and confirm handlers, then calls init. checkNetwork is overridden to run
 * the base check as a BackgroundExecutor task. IntentBuilder_ launches this class, and with
 * startForResult it does so for a result.
 */
package com.SybeVex.doMain.pay;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;



import org.androidannotations.api.builder.PostActivityStarter;

public final class CouponSelectActivity_
  extends CouponSelectActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  /**
   * The builder adds no extras; the screen reads nothing from its intent.
   */
  public static IntentBuilder_ intentBuilder(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = ((TextView)hasViews.internalFindViewById(R.id.tv_title));
    this.refreshLayout = ((SmartRefreshLayout)hasViews.internalFindViewById(R.id.refreshLayout));
    this.stateView = ((MultiStateView)hasViews.internalFindViewById(R.id.multiStateView));
    this.recyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv));
    View backView = hasViews.internalFindViewById(R.id.iv_back);
    View view_tv_confirm = hasViews.internalFindViewById(R.id.tv_confirm);
    // A view missing from the layout is skipped; both listeners route to the shared onViewClicked
    // switch.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          CouponSelectActivity_.this.onViewClicked(view);
        }
      });
    }
    if (view_tv_confirm != null) {
      view_tv_confirm.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          CouponSelectActivity_.this.onViewClicked(view);
        }
      });
    }
    // init runs after the fields are set; its checkNetwork call returns at once because the check
    // is queued, so loadCoupons can be sent before the check finishes.
    init();
  }
  
  @Override
  public void checkNetwork()
  {
    // Queued with an empty id, zero delay and an empty serial, so the base check runs in the
    // background as soon as the executor takes it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          CouponSelectActivity_.super.checkNetwork();
        }
        catch (Throwable e)
        {
          // A failure in the check is passed to the default uncaught-exception handler for the
          // current thread instead of being dropped by the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public final void injectBeforeCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // viewNotifier is current only during injection and super.onCreate, so this activity's
    // registration lands on its own notifier before the previous one is restored.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    injectBeforeCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_coupon_select);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView variant re-notifies, so replacing the layout rebinds the views and calls
    // init again.
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, CouponSelectActivity_.class);
    }
    
    /**
     * Launcher order is support fragment, platform fragment, activity, then a plain startActivity
     * on the context, where the request code is not used.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else {
        if (this.fragment != null) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
          } else {
            this.context.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
  }
}
