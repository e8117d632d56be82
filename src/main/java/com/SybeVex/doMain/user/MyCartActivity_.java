/*
 * Extends MyCartActivity to bind its views, read the "cartId" extra and run checkNetwork on a
 * background thread. In onCreate it registers on its own injector while restoreState runs, calls
 * the parent onCreate, and then inflates activity_my_cart. Each setContentView overload triggers
 * onViewChanged, which fills the parent's view fields, routes clicks on the back, edit, share,
 * move, delete and buy views to onViewClick, and calls init last. setIntent reads the extra again
 * for a new Intent. IntentBuilder_ opens this activity from a fragment or a context.
 */
package com.SybeVex.doMain.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCartActivity_
  extends MyCartActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Calls onViewChanged after every setContentView once this activity is registered on it.
   */
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Lets the background task run the parent's checkNetwork, which the override hides.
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
    // The network check runs on a BackgroundExecutor thread, and the parent sets the state view
    // on the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          MyCartActivity_.invokeSuperCheckNetwork(MyCartActivity_.this);
          return;
        }
        catch (Throwable e)
        {
          // A failure is passed to the default uncaught-exception handler rather than lost on the
          // worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public final void restoreState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The extra is read during onCreate, before the parent's onCreate runs.
    readCartIdExtra();
  }
  
  public final void readCartIdExtra()
  {
    Bundle extras = getIntent().getExtras();
    // With no extras or no "cartId" key, nothing is read.
    if (extras != null && extras.containsKey("cartId")) {
      // the value is read but not kept
      extras.getString("cartId");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The injector is current only around restoreState and the parent onCreate; the previous
    // notifier is put back before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so views are bound and init has run, which builds
    // cartAdapter, before onResume calls reloadCart.
    setContentView(R.layout.activity_my_cart);
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // A new Intent set here gets its extra read again.
    readCartIdExtra();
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
    // The edit switch is the tv_right view, so its clicks reach onViewClick as tv_right and toggle
    // edit mode.
    editText = ((TextView)hasViews.internalFindViewById(R.id.tv_right));
    stateView = ((MultiStateView)hasViews.internalFindViewById(R.id.multiStateView));
    recyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv));
    bottomBar = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_bottom));
    costLabelView = ((TextView)hasViews.internalFindViewById(R.id.tv_cost_text));
    costView = ((TextView)hasViews.internalFindViewById(R.id.tv_cost));
    buyButton = ((TextView)hasViews.internalFindViewById(R.id.tv_buy));
    deleteButton = ((TextView)hasViews.internalFindViewById(R.id.tv_delete));
    moveButton = ((TextView)hasViews.internalFindViewById(R.id.tv_move));
    shareButton = ((TextView)hasViews.internalFindViewById(R.id.tv_share));
    // The select-all box gets no click listener here; initView attaches one.
    selectAllBox = ((CheckBox)hasViews.internalFindViewById(R.id.cb_all));
    View backView = hasViews.internalFindViewById(R.id.ll_back);
    // Each listener is attached only if the layout has the view.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    if (editText != null) {
      editText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    if (shareButton != null) {
      shareButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    if (moveButton != null) {
      moveButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    if (deleteButton != null) {
      deleteButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    if (buyButton != null) {
      buyButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyCartActivity_.this.onViewClick(view);
        }
      });
    }
    // Runs after every view field is assigned, because initView and the network check use them.
    init();
  }
  
  public static void invokeSuperCheckNetwork(MyCartActivity_ activity)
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
      super(context, MyCartActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // The support fragment takes priority over the platform fragment, which takes priority over
      // the context; the support path passes no options.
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
            // A non-Activity context starts the activity without a result, and the request code
            // goes unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
