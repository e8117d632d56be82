package com.SybeVex.doMain.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SuccessPostActivity_
  extends SuccessPostActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public SuccessPostActivity_() {
    new HashMap();
  }

  public static IntentBuilder_ createIntentBuilder(Context paramContext) {
    return new IntentBuilder_(paramContext);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt) {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramViewFinder) {
    titleView = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_title));
    priceView = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_cost));

    View localView1 = paramViewFinder.internalFindViewById(R.id.ll_back);
    View localView2 = paramViewFinder.internalFindViewById(R.id.tv_to_order);
    View localView3 = paramViewFinder.internalFindViewById(R.id.tv_to_home);
    if (localView1 != null)
      localView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          SuccessPostActivity_.this.onClick(paramView);
        }
      });
    if (localView2 != null)
      localView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          SuccessPostActivity_.this.onClick(paramView);
        }
      });
    if (localView3 != null)
      localView3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          SuccessPostActivity_.this.onClick(paramView);
        }
      });
    init();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(viewBinder);
    initState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    setContentView(R.layout.activity_success_post);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent paramIntent) {
    super.setIntent(paramIntent);
    loadIntentExtras();
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    viewBinder.notifyViewChanged(this);
  }

  public final void initState(Bundle paramBundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadIntentExtras();
  }

  public final void loadIntentExtras() {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      if (localBundle.containsKey("price"))
        price = localBundle.getString("price");
      if (localBundle.containsKey("orderId"))
        orderId = localBundle.getString("orderId");
    }
  }

  @Override
  public void setContentView(View paramView) {
    super.setContentView(paramView);
    viewBinder.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, SuccessPostActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      androidx.fragment.app.Fragment localFragment = supportFragment;
      if (localFragment != null) {
        localFragment.startActivityForResult(intent, paramInt);
      }
      else if (fragment != null) {
        fragment.startActivityForResult(intent, paramInt, lastOptions);
      }
      else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, lastOptions);
      }
      else {
        context.startActivity(intent, lastOptions);
      }

      return new PostActivityStarter(context);
    }

    public IntentBuilder_ setOrderId(String paramString)
    {
      super.extra("orderId", paramString);
      return this;
    }

    public IntentBuilder_ setPrice(String paramString)
    {
      super.extra("price", paramString);
      return this;
    }
  }
}
