/*
 * Binds activity_refund_detail into RefundDetailActivity's public fields and wires the back row to
 * onBackClick. onCreate makes viewHelper the current notifier while this object registers, then
 * restores the previous one. It then sets the layout, which triggers onViewChanged and so init. No
 * extras are read, so IntentBuilder_ only opens the screen.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("NonConstantResourceId")
public final class RefundDetailActivity_ extends RefundDetailActivity
    implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Ids missing from the layout give null. The back listener is guarded, but init uses
    // titleView, dashView and recyclerView directly, so those ids must exist.
    titleView = finder.internalFindViewById(R.id.tv_title);
    dashView = finder.internalFindViewById(R.id.iv_dash);
    MultiStateView view_multiStateView = finder.internalFindViewById(R.id.multiStateView);
    recyclerView = finder.internalFindViewById(R.id.rv);
    View view_ll_back = finder.internalFindViewById(R.id.ll_back);

    if (view_ll_back != null) {
      view_ll_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundDetailActivity_.this.onBackClick(view);
          }
      });
    }
    // This runs once per setContentView call, after all fields are bound. Each run appends three
    // more entries to items, since the list is never cleared.
    init();
  }

  public final void initFromBundle(Bundle inst) {
    // The saved-state bundle is unused; registration goes to whichever notifier onCreate has just
    // installed.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    setContentView(R.layout.activity_refund_detail);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewHelper.notifyViewChanged(this);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<RefundDetailActivity_.IntentBuilder_> {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
        super(context, RefundDetailActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch priority is the support fragment, then the framework fragment, then an Activity
      // context, else a plain start that cannot return a result.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
