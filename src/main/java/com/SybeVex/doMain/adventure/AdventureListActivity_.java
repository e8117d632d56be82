/*
 * Builds the adventure list screen on top of AdventureListActivity. onCreate registers this
 * instance with its own OnViewChangedNotifier and reads the optional "position" extra, and setting
 * the content view then fires onViewChanged. That method looks up the search field, tab control
 * and pager, routes the back, search and right-button clicks to onClick, and calls init() last,
 * which uses position to choose the starting tab. IntentBuilder_.setPosition writes the same key
 * that readIntentExtras reads.
 */
package com.SybeVex.doMain.adventure;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.SybeVex.R;
import com.xuexiang.xui.widget.tabbar.TabControlView;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdventureListActivity_ extends AdventureListActivity implements HasViews, OnViewChangedListener
{
  /**
   * Notifier scoped to this activity. Every setContentView overload fires it, so views are looked
   * up again whenever content is set.
   */
  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public AdventureListActivity_() {
    new HashMap<Class<?>, Object>();
  }

  public static AdventureListActivity_ .IntentBuilder_ intentBuilder(Context context)
  {
    return new AdventureListActivity_ .IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A view missing from the layout leaves its field null, and its listener below is not
    // attached.
    searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search);
    tabControl = (TabControlView) hasViews.internalFindViewById(R.id.tcv_select);
    viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
    View backView = hasViews.internalFindViewById(R.id.ll_back);
    View rightView = hasViews.internalFindViewById(R.id.tv_right);
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureListActivity_ .this.onClick(view);
        }

      }
      );
    }
    // Taps on the search field reach onClick because initView makes the field unfocusable.
    if (searchEdit != null) {
      searchEdit.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureListActivity_ .this.onClick(view);
        }

      }
      );
    }
    if (rightView != null) {
      rightView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AdventureListActivity_ .this.onClick(view);
        }

      }
      );
    }
    // Called after all fields are set. init() dereferences tabControl and viewPager, so both ids
    // must be in the layout.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in restoreState attach to viewHelper. The earlier notifier
    // is restored before setContentView triggers the binding.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Views, and therefore init(), come only after super.onCreate has returned.
    setContentView(R.layout.activity_adventure_list);
  }

  public final void restoreState(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    // Without the key, position keeps its current value, 0 on a fresh instance, so the first tab
    // opens.
    if (extras_!= null) {
      if (extras_.containsKey("position")) {
        position = (extras_.getInt("position"));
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
    // Re-reads position from the new intent; the tab and page already shown do not change here.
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
      extends ActivityIntentBuilder<AdventureListActivity_ .IntentBuilder_>
  {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, AdventureListActivity_ .class);
    }

    /**
     * The caller is chosen in order: support fragment (no options), then platform fragment, then
     * an Activity context. Any other context starts the screen without a request code, so no
     * result comes back.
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
     * For example, setPosition(1) opens on the second tab, the page built with classifyId 861.
     */
    public AdventureListActivity_ .IntentBuilder_ setPosition(int position) {
      return super.extra("position", position);
    }

  }

}
