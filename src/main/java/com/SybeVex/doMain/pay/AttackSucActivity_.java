package com.SybeVex.doMain.pay;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;


import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Generated subclass that binds views, reads the intent extra and wires click handlers for
 * AttackSucActivity; launch this class, not the base.
 */
public final class AttackSucActivity_
  extends AttackSucActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects view-binding requests; setContentView fires it so c() runs once the layout exists.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  public AttackSucActivity_()
  {
    new HashMap();
  }
  
  public static IntentBuilder_ intentBuilder(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  /**
   * View lookup used by c(); returns null for ids missing from the current layout.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    // Field binding must finish before init() at the end, because init() writes to titleText and
    // starts the request that fills the rest.
    this.titleText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_title));
    this.productImage = ((RoundedImageView)paramViewFinder.internalFindViewById(R.id.riv));
    this.productNameText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_name));
    this.addressText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_address));
    this.timeText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_time));
    this.entranceTimeText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_entrance_time));
    this.qrCodeImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_qrcode));
    this.verifyCodeText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_verify_code));
    View localView2 = paramViewFinder.internalFindViewById(R.id.ll_back);
    View localView3 = paramViewFinder.internalFindViewById(R.id.tv_to_order);
    View localView1 = paramViewFinder.internalFindViewById(R.id.tv_to_home);
    // Each click view is null-checked, so a layout without it just gets no handler.
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          AttackSucActivity_.this.onViewClicked(paramAnonymousView);
        }
      });
    }
    if (localView3 != null) {
      localView3.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          AttackSucActivity_.this.onViewClicked(paramAnonymousView);
        }
      });
    }
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          AttackSucActivity_.this.onViewClicked(paramAnonymousView);
        }
      });
    }
    // Runs last, after every field and listener is bound.
    init();
  }
  
  public final void injectBeforeCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate, so orderId is already set when the base class's onCreate runs.
    readOrderIdExtra();
  }
  
  public final void readOrderIdExtra()
  {
    Bundle localBundle = getIntent().getExtras();
    // Without the key, orderId keeps its last value instead of being reset to null.
    if ((localBundle != null) && (localBundle.containsKey("orderId"))) {
      this.orderId = localBundle.getString("orderId");
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The current helper is saved and put back after super.onCreate, so nested injection during
    // creation goes to this viewNotifier.
    final OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    injectBeforeCreate(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // Layout is set after the helper is restored; the setContentView override then triggers view
    // binding and init().
    setContentView(R.layout.activity_attack_suc);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads the extra so a replacement intent also updates orderId.
    readOrderIdExtra();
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
      super(paramContext, AttackSucActivity_.class);
    }
    
    /**
     * Launch order: support fragment first, then platform fragment, then the context; only an
     * Activity context can return a result.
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
            // A non-Activity context starts with no request code, so no result comes back.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder_ orderId(String paramString)
    {
      super.extra("orderId", paramString);
      return this;
    }
  }
}
