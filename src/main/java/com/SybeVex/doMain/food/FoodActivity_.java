/*
 * A concrete subclass of FoodActivity that reads the store and classifyIds extras, binds the
 * layout views and click handlers, and provides an intent builder for starting the screen. In
 * onCreate, the extras are read and this object registers with its own notifier before
 * super.onCreate runs. setContentView then fires onViewChanged, which assigns the views, sends
 * their clicks to handleClick and finally calls init. This order means init runs with both the
 * store and the views already in place.
 */
package com.SybeVex.doMain.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.http.result.StoreResult;
import com.kunminx.linkage.LinkageRecyclerView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FoodActivity_
  extends FoodActivity
  implements HasViews, OnViewChangedListener
{
  
  /**
   * Holds the view-change listener registered during onCreate and is notified by each
   * setContentView overload.
   */
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  
  public static IntentBuilder_ intentBuilder(Context context) {
    
    return new IntentBuilder_(context);
  }
  
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped in only around super.onCreate, so the registration in
    // injectBeforeCreate lands on this instance's injector; the previous notifier is then
    // restored.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    injectBeforeCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    // Fires onViewChanged, so view binding and init happen here, after the base creation.
    setContentView(R.layout.activity_food);
  }
  
  public final void injectBeforeCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
  }
  
  /**
   * The keys match those written by IntentBuilder_; a missing key leaves its field unchanged.
   */
  public final void injectExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras!= null) {
      if (extras.containsKey("store")) {
        this.store = ((StoreResult) extras.getSerializable("store"));
      }
      if (extras.containsKey("classifyIds")) {
        this.classifyIds = extras.getString("classifyIds");
      }
    }
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 2000 is handled, by forwarding it to onStoreResult; other codes are
    // ignored.
    switch (requestCode) {
      default:
        break;
      case 2000:
        onStoreResult(resultCode, data);
        break;
    }
  }
  
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }
 
  /**
   * Reading the extras again keeps store and classifyIds in line with a replaced intent.
   */
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras();
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }
  
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews finder) {
    this.titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
    this.searchIcon = ((ImageView) finder.internalFindViewById(R.id.iv_right));
    this.storeNameView = ((TextView) finder.internalFindViewById(R.id.tv_store_name));
    this.linkageView = ((LinkageRecyclerView) finder.internalFindViewById(R.id.linkage));
    this.priceTotalView = ((TextView) finder.internalFindViewById(R.id.tv_price_total));
    this.countTotalView = ((TextView) finder.internalFindViewById(R.id.tv_count_total));
    this.cartRecycler = ((RecyclerView) finder.internalFindViewById(R.id.rv));
    this.shadeView = ((TextView) finder.internalFindViewById(R.id.tv_shade));
    this.cartLayout = ((LinearLayout) finder.internalFindViewById(R.id.layout_rv_selected));
    // Views that have no field are looked up only to attach click handlers, and each handler is
    // attached only if its view is non-null.
    View view_ll_back = finder.internalFindViewById(R.id.ll_back);
    View view_rl_bag = finder.internalFindViewById(R.id.rl_bag);
    View view_tv_settle = finder.internalFindViewById(R.id.tv_settle);
    View view_ll_location = finder.internalFindViewById(R.id.ll_location);
    View view_tv_clear = finder.internalFindViewById(R.id.tv_clear);
    if (view_ll_back!= null) {
      view_ll_back.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    if (searchIcon!= null) {
      searchIcon.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    if (shadeView != null) {
    	shadeView.setOnClickListener(new View.OnClickListener() {
      	  public void onClick(View view) {
            handleClick(view);
          }
        });
      }
    if (view_rl_bag!= null) {
      view_rl_bag.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    if (view_tv_settle!= null) {
      view_tv_settle.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    if (view_ll_location!= null) {
      view_ll_location.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    if (view_tv_clear!= null) {
      view_tv_clear.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View view) {
          handleClick(view);
        }
      });
    }
    // init runs last, so that every view field is assigned before loading starts.
    init();
  }
  
  /**
   * Fluent builder that starts this activity with the store and classifyIds extras.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
	  
    public android.app.Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context) {
      super(context, FoodActivity_.class);
    }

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
    
    public IntentBuilder_ classifyIds(String classifyIds) {
      return super.extra("classifyIds", classifyIds);
    }
    
    public IntentBuilder_ store(StoreResult store) {
      return super.extra("store", store);
    }
    
  }
  
}
