package com.SybeVex.doMain.scan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.SybeVex.R;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanActivity_
  extends ScanActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  public ScanActivity_() {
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
    scannerView = ((ZXingView)paramViewFinder.internalFindViewById(R.id.zbarView));
    titleView = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_title));
    rightImageView = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_right));
    dashImageView = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_dash));

    View localView1 = paramViewFinder.internalFindViewById(R.id.ll_back);
    View localView2 = paramViewFinder.internalFindViewById(R.id.tv_flashlight);

    if (localView1 != null)
      localView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          onViewClick(paramView);
        }
      });
    if (localView2 != null)
      localView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          onViewClick(paramView);
        }
      });
    if (rightImageView != null)
      rightImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
          onViewClick(paramView);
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
    setContentView(R.layout.activity_scan);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    viewBinder.notifyViewChanged(this);
  }

  public final void initState(Bundle paramBundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    viewBinder.notifyViewChanged(this);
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
      super(paramContext, ScanActivity_.class);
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
  }
}
