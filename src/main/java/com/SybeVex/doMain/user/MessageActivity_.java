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

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that wires the views of R.layout.activity_message into MessageActivity fields
 * and runs checkNetwork on a background thread.
 */
public final class MessageActivity_
  extends MessageActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  public MessageActivity_()
  {
    new HashMap();
  }
  
  private void superCheckNetwork()
  {
    super.checkNetwork();
  }
  
  public static IntentBuilder_ createIntentBuilder(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  @Override
  public void checkNetwork()
  {
    // The parent check runs on a BackgroundExecutor thread instead of the UI thread.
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
        catch (Throwable localThrowable)
        {
          // A Throwable from the parent check goes to the default uncaught handler, so a failure
          // is not lost on the background thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  public final void restoreState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The injector is installed as the current notifier before super.onCreate, so any listener
    // registered during creation attaches to it; the previous notifier is put back right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    // Registers this activity with the injector now current, so onViewChanged runs when the
    // content view is set.
    restoreState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so the fields are bound only once the base class has
    // finished creating.
    setContentView(R.layout.activity_message);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView overload notifies the injector, so fields are bound again whenever the
    // content view is replaced.
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  /**
   * Binds the layout views to fields and attaches click listeners, then calls init; a view missing
   * from the layout leaves its field null.
   */
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    titleText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_title));
    rightText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_right));
    dashImage = ((ImageView)paramHasViews.internalFindViewById(R.id.iv_dash));
    refreshLayout = ((SmartRefreshLayout)paramHasViews.internalFindViewById(R.id.refreshLayout));
    stateView = ((MultiStateView)paramHasViews.internalFindViewById(R.id.multiStateView));
    recyclerView = ((RecyclerView)paramHasViews.internalFindViewById(R.id.rv));
    View backView = paramHasViews.internalFindViewById(R.id.ll_back);
    // Views may be absent, so a listener is attached only when the view was found.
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
    // init runs only after all fields are bound, because it uses them.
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
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, MessageActivity_.class);
    }
    
    /**
     * Starts the activity through the first launcher set: support fragment, then platform
     * fragment, then the context.
     */
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      Object target = supportFragment;
      if (target != null)
      {
        ((androidx.fragment.app.Fragment)target).startActivityForResult(intent, paramInt);
      }
      else
      {
        target = fragment;
        if (target != null)
        {
          ((Fragment)target).startActivityForResult(intent, paramInt, lastOptions);
        }
        else
        {
          target = context;
          if ((target instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)target, intent, paramInt, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the activity is
            // started without a request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
