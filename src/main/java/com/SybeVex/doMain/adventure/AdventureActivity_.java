/*
 * Subclass that finds the views, wires the clicks and reads the intent extras for
 * AdventureActivity. onCreate first swaps in this instance's notifier, registers this object as
 * its listener and reads the extras. It then runs the base onCreate, restores the previous
 * notifier and sets the layout. Each setContentView call notifies listeners, which runs
 * onViewChanged: it fills the view fields, attaches click listeners that all call onClick2, and
 * only then calls init, so the base class always sees bound views. IntentBuilder_ builds the
 * launching intent, including the isToMain extra.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.youth.banner.Banner;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdventureActivity_
    extends AdventureActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier. Listeners registered while it is the current notifier are the ones told
   * when the content view changes.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public final void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ goes to whichever notifier is current. So this one is installed first,
    // and the previous one is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged and therefore init. The view fields stay null
    // until this line.
    setContentView(R.layout.activity_adventure);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Re-reads the extras so isToMain follows a replacement intent. The value is overwritten only
    // when the key is present.
    readIntentExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views missing from the layout come back null. Click wiring skips those, but the typed fields
    // are assigned as found and init uses them directly.
    titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    shareIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
    dashIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_dash);
    banner = (Banner) hasViews.internalFindViewById(R.id.banner);
    searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search);
    immerseRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv_immerse);
    logicRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv_logic);
    scriptRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv_script);
    View view_back = hasViews.internalFindViewById(R.id.ll_back);
    View view_void = hasViews.internalFindViewById(R.id.ll1);
    View view_void_v = hasViews.internalFindViewById(R.id.ll2);
    View view_more_immerse = hasViews.internalFindViewById(R.id.rl_more_immerse);
    View view_more_logic = hasViews.internalFindViewById(R.id.rl_more_logic);
    View view_more_script = hasViews.internalFindViewById(R.id.rl_more_script);
    {
      if (view_back != null) {
        view_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    // The share icon and search box get the same onClick2 listener, so their view ids decide the
    // action there.
    if (shareIcon!= null) {
      shareIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AdventureActivity_.this.onClick2(view);
        }
      }
      );
    }
    {
      if (view_void != null) {
        view_void.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    {
      if (view_void_v != null) {
        view_void_v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    if (searchEdit!= null) {
      searchEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AdventureActivity_.this.onClick2(view);
        }
      }
      );
    }
    {
      if (view_more_immerse != null) {
        view_more_immerse.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    {
      if (view_more_logic != null) {
        view_more_logic.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    {
      if (view_more_script != null) {
        view_more_script.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AdventureActivity_.this.onClick2(view);
          }
        }
        );
      }
    }
    // Called last, after every field and listener is in place.
    init();
  }

  /**
   * With no extras or no isToMain key, the field keeps its previous value, which is false on first
   * creation.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("isToMain")) {
        isToMain = extras_.getBoolean("isToMain");
      }
    }
  }

  public static AdventureActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new AdventureActivity_.IntentBuilder_(context);
  }

  /**
   * Unchecked cast to the caller's expected type. A wrong type shows up as a ClassCastException at
   * the assignment.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AdventureActivity_.IntentBuilder_> {

    public Fragment appFragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, AdventureActivity_.class);
    }

    public AdventureActivity_.IntentBuilder_ isToMain(boolean isToMain) {
      return super.extra("isToMain", isToMain);
    }

    /**
     * Starts through the support fragment if one is set, else the platform fragment, else the
     * context as an Activity. A context that is not an Activity cannot receive a result, so it
     * falls back to a plain start and requestCode goes unused.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (appFragment!= null) {
          appFragment.startActivityForResult(intent, requestCode, lastOptions);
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

  }

}
