/*
 * Concrete activity for AttackSucActivity that does its wiring. onCreate reads the orderId extra,
 * then setContentView inflates the layout and notifies viewNotifier. The notifier's onViewChanged
 * callback looks up each view, attaches click handlers and finally calls init, so init runs after
 * orderId and the view fields are filled. IntentBuilder_ builds the intent that starts this class,
 * carrying orderId as an extra, from an activity, a fragment or a plain context.
 */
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



import org.androidannotations.api.builder.PostActivityStarter;

public final class AttackSucActivity_
  extends AttackSucActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  
  /**
   * Callers start the screen through this builder, which targets this subclass rather than the
   * base class, so the wiring below takes effect.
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
    this.productImage = ((RoundedImageView)hasViews.internalFindViewById(R.id.riv));
    this.productNameText = ((TextView)hasViews.internalFindViewById(R.id.tv_name));
    this.addressText = ((TextView)hasViews.internalFindViewById(R.id.tv_address));
    this.timeText = ((TextView)hasViews.internalFindViewById(R.id.tv_time));
    this.entranceTimeText = ((TextView)hasViews.internalFindViewById(R.id.tv_entrance_time));
    this.qrCodeImage = ((ImageView)hasViews.internalFindViewById(R.id.iv_qrcode));
    this.verifyCodeText = ((TextView)hasViews.internalFindViewById(R.id.tv_verify_code));
    View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
    View view_tv_to_order = hasViews.internalFindViewById(R.id.tv_to_order);
    View view_tv_to_home = hasViews.internalFindViewById(R.id.tv_to_home);
    // A view missing from the layout is skipped instead of getting a listener; every listener
    // routes to the shared onViewClicked switch.
    if (view_ll_back != null) {
      view_ll_back.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AttackSucActivity_.this.onViewClicked(view);
        }
      });
    }
    if (view_tv_to_order != null) {
      view_tv_to_order.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AttackSucActivity_.this.onViewClicked(view);
        }
      });
    }
    if (view_tv_to_home != null) {
      view_tv_to_home.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AttackSucActivity_.this.onViewClicked(view);
        }
      });
    }
    // Runs last so that init, and the order request it sends, see every view field already
    // assigned.
    init();
  }
  
  public final void injectBeforeCreate(Bundle savedInstanceState)
  {
    // Registers on whichever notifier is current, which onCreate has just swapped to viewNotifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readOrderIdExtra();
  }
  
  public final void readOrderIdExtra()
  {
    // Without the extra, orderId keeps its previous value, which is null on first creation.
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("orderId"))) {
      this.orderId = extras.getString("orderId");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // viewNotifier is made current only around injection and super.onCreate, then the previous
    // notifier is restored, so registrations made in between land on this activity's own notifier.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    injectBeforeCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires notifyViewChanged, which leads to onViewChanged and then init.
    setContentView(R.layout.activity_attack_suc);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Keeps orderId in step with a replacement intent; the order is not requested again here.
    readOrderIdExtra();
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
      super(context, AttackSucActivity_.class);
    }
    
    /**
     * Launcher is chosen in order: support fragment, then platform fragment, then activity, else a
     * plain startActivity on the context, where the request code is not used. The support fragment
     * path passes no lastOptions.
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
    
    /**
     * Stores the id under the same key that readOrderIdExtra reads back.
     */
    public IntentBuilder_ orderId(String orderId)
    {
      super.extra("orderId", orderId);
      return this;
    }
  }
}
