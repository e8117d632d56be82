/*
 * Extends MessageActivity to bind its views and to move checkNetwork off the calling thread.
 * During onCreate the activity registers itself on its own injector notifier, and then
 * setContentView inflates activity_message. Each setContentView overload tells the injector, which
 * calls onViewChanged. That method looks up views into the inherited fields, routes the back and
 * right-text clicks to onViewClick, and finally calls init. IntentBuilder_ builds the Intent that
 * opens this activity and picks how to start it.
 */
package com.SybeVex.doMain.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageActivity_
  extends MessageActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier that calls onViewChanged after every setContentView; this activity is registered on
   * it during onCreate.
   */
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Lets the anonymous background task reach the parent's checkNetwork, which the override below
   * hides.
   */
  private void superCheckNetwork()
  {
    super.checkNetwork();
  }
  
  public static IntentBuilder_ createIntentBuilder(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  @Override
  public void checkNetwork()
  {
    // Queues the parent's check on a BackgroundExecutor thread and returns at once without waiting
    // for it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          MessageActivity_.invokeSuperCheckNetwork(MessageActivity_.this);
          return;
        }
        catch (Throwable e)
        {
          // Anything the parent check throws goes to the default uncaught-exception handler
          // instead of ending silently on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public final void restoreState(Bundle savedInstanceState)
  {
    // Registers on whichever notifier is current; onCreate makes the injector current just before
    // this call.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the previous notifier back so later registrations do not land on this activity's
    // injector.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here fires onViewChanged, so views are bound and init has run before onCreate
    // returns.
    setContentView(R.layout.activity_message);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    titleText = ((TextView)hasViews.internalFindViewById(R.id.tv_title));
    rightText = ((TextView)hasViews.internalFindViewById(R.id.tv_right));
    dashImage = ((ImageView)hasViews.internalFindViewById(R.id.iv_dash));
    refreshLayout = ((SmartRefreshLayout)hasViews.internalFindViewById(R.id.refreshLayout));
    stateView = ((MultiStateView)hasViews.internalFindViewById(R.id.multiStateView));
    recyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv));
    View backView = hasViews.internalFindViewById(R.id.ll_back);
    // A layout without the view gives null, so the listener is attached only when the view exists.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MessageActivity_.this.onViewClick(view);
        }
      });
    }
    if (rightText != null) {
      rightText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MessageActivity_.this.onViewClick(view);
        }
      });
    }
    // Called last, once every field above has been assigned.
    init();
  }
  
  public static void invokeSuperCheckNetwork(MessageActivity_ activity)
  {
    activity.superCheckNetwork();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, MessageActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Uses the support fragment when set, else the platform fragment, else the context; only the
      // first one present starts the activity, so the result returns to it.
      Object target = supportFragment;
      if (target != null)
      {
        ((androidx.fragment.app.Fragment)target).startActivityForResult(intent, requestCode);
      }
      else
      {
        target = fragment;
        if (target != null)
        {
          ((Fragment)target).startActivityForResult(intent, requestCode, lastOptions);
        }
        else
        {
          target = context;
          if ((target instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)target, intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the activity starts
            // plainly and the request code is dropped.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
