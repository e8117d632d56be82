package com.SybeVex.doMain.pay;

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

import o.b.a.c.b_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass that binds views, wires clicks and puts checkNetwork on a background task for
 * CouponSelectActivity; launch this class.
 */
public final class CouponSelectActivity_
  extends CouponSelectActivity
  implements o.b.a.c.a_2, b_2
{
  /**
   * setContentView notifies it, and that call leads to c() and the view binding.
   */
  public final o.b.a.c.c_2 viewNotifier = new o.b.a.c.c_2();
  
  public CouponSelectActivity_()
  {
    new HashMap();
  }
  
  public static IntentBuilder_ intentBuilder(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  @Override
  public <T extends View> T b(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void c(o.b.a.c.a_2 paramViewFinder)
  {
    // Both LinearLayouts are looked up but not used afterward.
    LinearLayout localLinearLayout = (LinearLayout)paramViewFinder.b(R.id.ll_title);
    this.titleText = ((TextView)paramViewFinder.b(R.id.tv_title));
    this.refreshLayout = ((SmartRefreshLayout)paramViewFinder.b(R.id.refreshLayout));
    this.stateView = ((MultiStateView)paramViewFinder.b(R.id.multiStateView));
    this.recyclerView = ((RecyclerView)paramViewFinder.b(R.id.rv));
    LinearLayout localLinearLayout1 = (LinearLayout)paramViewFinder.b(R.id.ll_bottom);
    View backView = paramViewFinder.b(R.id.iv_back);
    View localView = paramViewFinder.b(R.id.tv_confirm);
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
    o.b.a.a_2.e(new o.b.a.a_2.b_2("", 0L, "")
    {
      @Override
      public void g()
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
    o.b.a.c.c_2.b(this);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The previous helper is saved and restored after super.onCreate so view notifications go to
    // this instance.
    final o.b.a.c.c_2 localInjectionHelper = o.b.a.c.c_2.c(this.viewNotifier);
    injectBeforeCreate(paramBundle);
    super.onCreate(paramBundle);
    o.b.a.c.c_2.c(localInjectionHelper);
    // Setting the layout triggers viewNotifier, which binds the views and then calls init().
    setContentView(R.layout.activity_coupon_select);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewNotifier.a(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewNotifier.a(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewNotifier.a(this);
  }
  
  public static class IntentBuilder_
    extends o.b.a.b.a_2<IntentBuilder_>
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
    public PostActivityStarter g(int paramInt)
    {
      androidx.fragment.app.Fragment localFragment = this.supportFragment;
      if (localFragment != null) {
        localFragment.startActivityForResult(this.b, paramInt);
      } else {
        Fragment localObject = this.fragment;
        if (localObject != null) {
          localObject.startActivityForResult(this.b, paramInt, this.c);
        } else {
          Context localContext = this.a_5;
          if (localContext instanceof Activity) {
            a.j.h.a_2.r((Activity) localContext, this.b, paramInt, this.c);
          } else {
            // A non-Activity context is started with no request code, so no result returns.
            localContext.startActivity(this.b, this.c);
          }
        }
      }
      return new PostActivityStarter(this.a_5);
    }
  }
}
