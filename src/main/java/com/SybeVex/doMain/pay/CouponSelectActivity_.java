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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;


import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass that binds views, wires clicks and puts checkNetwork on a background task for
 * CouponSelectActivity; launch this class.
 */
public final class CouponSelectActivity_
  extends CouponSelectActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * setContentView notifies it, and that call leads to c() and the view binding.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  public CouponSelectActivity_()
  {
    new HashMap();
  }
  
  public static IntentBuilder_ intentBuilder(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    // Both LinearLayouts are looked up but not used afterward.
    LinearLayout localLinearLayout = (LinearLayout)paramViewFinder.internalFindViewById(R.id.ll_title);
    this.titleText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_title));
    this.refreshLayout = ((SmartRefreshLayout)paramViewFinder.internalFindViewById(R.id.refreshLayout));
    this.stateView = ((MultiStateView)paramViewFinder.internalFindViewById(R.id.multiStateView));
    this.recyclerView = ((RecyclerView)paramViewFinder.internalFindViewById(R.id.rv));
    LinearLayout localLinearLayout1 = (LinearLayout)paramViewFinder.internalFindViewById(R.id.ll_bottom);
    View backView = paramViewFinder.internalFindViewById(R.id.iv_back);
    View localView = paramViewFinder.internalFindViewById(R.id.tv_confirm);
    // The listeners are null-guarded, so a layout missing a button skips it.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          CouponSelectActivity_.this.onViewClicked(paramAnonymousView);
        }
      });
    }
    if (localView != null) {
      localView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          CouponSelectActivity_.this.onViewClicked(paramAnonymousView);
        }
      });
    }
    // init() must follow field binding because initView uses refreshLayout and recyclerView.
    init();
  }
  
  /**
   * The check runs off the main thread through the task runner with an empty id, zero delay and
   * empty serial.
   */
  @Override
  public void checkNetwork()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Calls the base version, so the real check is still CouponSelectActivity.checkNetwork.
          CouponSelectActivity_.super.checkNetwork();
        }
        catch (Throwable localThrowable)
        {
          // Failures go to the default uncaught handler, since they cannot reach the caller from
          // the task thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  public final void injectBeforeCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The previous helper is saved and restored after super.onCreate so view notifications go to
    // this instance.
    final OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    injectBeforeCreate(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // Setting the layout triggers viewNotifier, which binds the views and then calls init().
    setContentView(R.layout.activity_coupon_select);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, CouponSelectActivity_.class);
    }
    
    /**
     * Uses the support fragment first, then the platform fragment, then the context; only an
     * Activity context gets a result back.
     */
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      androidx.fragment.app.Fragment localFragment = this.supportFragment;
      if (localFragment != null) {
        localFragment.startActivityForResult(this.intent, paramInt);
      } else {
        Fragment localObject = this.fragment;
        if (localObject != null) {
          localObject.startActivityForResult(this.intent, paramInt, this.lastOptions);
        } else {
          Context localContext = this.context;
          if (localContext instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) localContext, this.intent, paramInt, this.lastOptions);
          } else {
            // A non-Activity context is started with no request code, so no result returns.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
  }
}
