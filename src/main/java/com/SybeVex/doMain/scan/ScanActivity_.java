/*
 * Binds the ScanActivity fields to activity_scan and sends clicks on the back area, the flashlight
 * text and the right-hand image to onViewClick. onCreate makes viewBinder the current notifier
 * while initState registers this activity and the parent's onCreate runs, then restores the old
 * notifier and sets the layout. Setting the layout fires onViewChanged, which fills scannerView
 * and the header views before calling init(), so the scanner delegate and the camera permission
 * request start with every field in place. No extras are read, and IntentBuilder_ only decides how
 * the screen is launched.
 */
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

  public static IntentBuilder_ createIntentBuilder(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // zbarView must be a ZXingView; the parent calls camera methods on scannerView without null
    // checks.
    scannerView = ((ZXingView)hasViews.internalFindViewById(R.id.zbarView));
    titleView = ((TextView)hasViews.internalFindViewById(R.id.tv_title));
    rightImageView = ((ImageView)hasViews.internalFindViewById(R.id.iv_right));
    dashImageView = ((ImageView)hasViews.internalFindViewById(R.id.iv_dash));

    View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
    View view_tv_flashlight = hasViews.internalFindViewById(R.id.tv_flashlight);

    if (view_ll_back != null)
      view_ll_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClick(view);
        }
      });
    if (view_tv_flashlight != null)
      view_tv_flashlight.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClick(view);
        }
      });
    // rightImageView is both a bound field and a click target, so its id must be iv_right for
    // onViewClick to open the gallery.
    if (rightImageView != null)
      rightImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClick(view);
        }
      });
    // init() must follow the bindings, since initView writes to titleView, rightImageView,
    // dashImageView and scannerView.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must enclose initState and super.onCreate so registration goes to viewBinder rather
    // than to whatever notifier was current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_scan);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    viewBinder.notifyViewChanged(this);
  }

  public final void initState(Bundle savedInstanceState) {
    // Unlike the payment screens, nothing is read from the Intent here.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewBinder.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context)
    {
      super(context, ScanActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launcher order is support fragment, platform fragment, then Activity context; only these
      // paths can deliver a result.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      }
      else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      }
      else {
        // A non-Activity context has no result channel, so requestCode is ignored.
        context.startActivity(intent, lastOptions);
      }

      return new PostActivityStarter(context);
    }
  }
}
