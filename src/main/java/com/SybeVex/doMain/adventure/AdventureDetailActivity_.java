/*
 * Builds the adventure detail screen on top of AdventureDetailActivity. onCreate registers this
 * instance with its own OnViewChangedNotifier and reads the "id" and "isToMain" extras. Setting
 * the content view then fires onViewChanged, which looks up the views, attaches click handlers and
 * calls init() last. The nested IntentBuilder_ writes those same two extra keys, so its setters
 * and readIntentExtras must stay in step.
 */
package com.SybeVex.doMain.adventure;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.youth.banner.Banner;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 冒险详情
 */
public final class AdventureDetailActivity_ extends AdventureDetailActivity implements HasViews, OnViewChangedListener
{
  /**
   * Notifier scoped to this activity. onCreate makes it the current one so the listener
   * registration lands here, and every setContentView overload fires it.
   */
  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public AdventureDetailActivity_() {
    new HashMap<Class<?>, Object>();
  }

  /**
   * Entry point for launching this screen. For example,
   * intentBuilder(ctx).setId("7").setToMain(true) puts both extras that readIntentExtras later
   * reads.
   */
  public static AdventureDetailActivity_.IntentBuilder_ intentBuilder(Context context)
  {
    return new AdventureDetailActivity_.IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Views are looked up on the passed HasViews, which is this activity, so any id missing from
    // the layout leaves its field null.
    titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    shareIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
    dashIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_dash);
    banner = (Banner) hasViews.internalFindViewById(R.id.banner);
    nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name);
    priceView = (TextView) hasViews.internalFindViewById(R.id.tv_price);
    tagRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv_shape);
    addrView = (TextView) hasViews.internalFindViewById(R.id.tv_content);
    playerCountView = (TextView) hasViews.internalFindViewById(R.id.tv_number);
    durationView = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
    labelsView = (LabelsView) hasViews.internalFindViewById(R.id.lv_session);
    webView = (WebView) hasViews.internalFindViewById(R.id.webView);
    View backView = hasViews.internalFindViewById(R.id.ll_back);
    View reserveView = hasViews.internalFindViewById(R.id.tv_reserve);
    // Each listener is attached only when its view exists, and all three route to the same
    // onClick3 handler.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureDetailActivity_.this.onClick3(view);
        }

      }
      );
    }
    if (shareIcon != null) {
      shareIcon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureDetailActivity_.this.onClick3(view);
        }

      }
      );
    }
    if (reserveView != null) {
      reserveView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureDetailActivity_.this.onClick3(view);
        }

      }
      );
    }
    // Runs last so init() sees every field above already assigned.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in prepareState attach to viewHelper. The previous notifier
    // is restored before setContentView, whose notify then reaches this activity through
    // viewHelper.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    prepareState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Content is set only after super.onCreate returns, so views and init() are not ready while
    // the parent's onCreate runs.
    setContentView(R.layout.activity_adventure_detail);
  }

  public final void prepareState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // Absent keys leave adventureId and isToMain at their current values rather than resetting
    // them.
    if (extras_!= null) {
      if (extras_.containsKey("id")) {
        this.adventureId = (extras_.getString("id"));
      }
      if (extras_.containsKey("isToMain")) {
        isToMain = (extras_.getBoolean("isToMain"));
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A new intent re-reads the extras and overwrites only the fields whose keys it carries;
    // nothing here re-binds views or re-runs init().
    super.setIntent(newIntent);
    readIntentExtras();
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

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AdventureDetailActivity_.IntentBuilder_>
  {

    /**
     * When set, the fragment becomes the caller so the result returns to it; supportFragment wins
     * if both are set.
     */
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, AdventureDetailActivity_.class);
    }

    /**
     * Picks the caller in priority order: support fragment (without launch options), then platform
     * fragment, then an Activity context. Any other context can only start the screen plainly, so
     * requestCode is dropped and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * The key must match the one readIntentExtras reads into adventureId.
     */
    public AdventureDetailActivity_.IntentBuilder_ setId(String id) {
      return super.extra("id", id);
    }

    /**
     * Stored under "isToMain", the key read back into isToMain.
     */
    public AdventureDetailActivity_.IntentBuilder_ setToMain(boolean isToMain) {
      return super.extra("isToMain", isToMain);
    }

  }

}
