/*
 * Builds the refund entry screen on top of RefundActivity. onCreate first attaches this object to
 * its own view notifier and reads the serialized order from the launching intent. It then sets the
 * layout, which triggers onViewChanged to bind views, attach click listeners and run init. Every
 * setContentView overload sends the same notification, so binding and init follow any layout
 * change. IntentBuilder_ is the launching side and stores the order under the same "result" key
 * that loadExtras reads.
 */
package com.SybeVex.doMain.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.SybeVex.http.result.RechargeOrderResult;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RefundActivity that binds the views of activity_refund into the parent's fields,
 * wires every keypad and button click to onClick, and reads the "result" extra into
 * rechargeOrder.
 */
@SuppressLint("NonConstantResourceId")
public final class RefundActivity_ extends RefundActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Each instance has its own notifier. onCreate makes it the current one for a moment so that
   * registerOnViewChangedListener attaches this activity to it, and each setContentView call
   * reaches onViewChanged through it.
   */
  public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Callers start here: chain putResult and a start method on the returned builder to open this
   * screen.
   */
  public static IntentBuilder_ builder(Context context) {
      return new IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches the current content view; an id the layout lacks gives null, which onViewChanged
    // tolerates.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // This runs after each layout is set, so the parent's fields are bound before init uses them;
    // a field whose id is absent becomes null.
    titleText = finder.internalFindViewById(R.id.tv_title);
    dashIcon = finder.internalFindViewById(R.id.iv_dash);
    orderIdText = finder.internalFindViewById(R.id.tv_order_id);
    payTypeText = finder.internalFindViewById(R.id.tv_pay_type);
    timeText = finder.internalFindViewById(R.id.tv_time);
    amountText = finder.internalFindViewById(R.id.tv_money);
    maxHintText = finder.internalFindViewById(R.id.tv_refund_money);
    noteText = finder.internalFindViewById(R.id.tv_nonRefundable);
    View view_ll_back = finder.internalFindViewById(R.id.ll_back);
    View view_tv_all_reflect = finder.internalFindViewById(R.id.tv_all_reflect);
    View view_tv_zero = finder.internalFindViewById(R.id.tv_zero);
    View view_tv_one = finder.internalFindViewById(R.id.tv_one);
    View view_tv_two = finder.internalFindViewById(R.id.tv_two);
    View view_tv_three = finder.internalFindViewById(R.id.tv_three);
    View view_tv_four = finder.internalFindViewById(R.id.tv_four);
    View view_tv_five = finder.internalFindViewById(R.id.tv_five);
    View view_tv_six = finder.internalFindViewById(R.id.tv_six);
    View view_tv_seven = finder.internalFindViewById(R.id.tv_seven);
    View view_tv_eight = finder.internalFindViewById(R.id.tv_eight);
    View view_tv_nine = finder.internalFindViewById(R.id.tv_nine);
    View view_ll_delete = finder.internalFindViewById(R.id.ll_delete);
    View view_tv_dot = finder.internalFindViewById(R.id.tv_dot);
    View view_tv_reflect = finder.internalFindViewById(R.id.tv_reflect);

    // Every button, including back, "all", digits, delete, dot and submit, goes to the same
    // onClick. That handler tells them apart by view id, so a new key needs only a lookup and
    // a listener here.
    if (view_ll_back != null) {
      view_ll_back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_all_reflect != null) {
      view_tv_all_reflect.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_zero != null) {
      view_tv_zero.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_one != null) {
      view_tv_one.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_two != null) {
      view_tv_two.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_three != null) {
      view_tv_three.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_four != null) {
      view_tv_four.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_five != null) {
      view_tv_five.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_six != null) {
      view_tv_six.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_seven != null) {
      view_tv_seven.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_eight != null) {
      view_tv_eight.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_nine != null) {
      view_tv_nine.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_ll_delete != null) {
      view_ll_delete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_dot != null) {
      view_tv_dot.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    if (view_tv_reflect != null) {
      view_tv_reflect.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            RefundActivity_.this.onClick(view);
          }
      });
    }
    // init runs last, after every field and listener is in place. Because each setContentView call
    // ends here, a second call would bind everything and run init again.
    init();
  }

  public final void initFromBundle(Bundle inst) {
    // Registers with whichever notifier is current, which onCreate has just made viewHelper; the
    // saved-state bundle is not read.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  public final void loadExtras() {
    // With no extras, or no "result" key, rechargeOrder keeps the value it already had, so on a
    // first launch without the extra it stays null.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("result")) {
        // The value must have been stored as a Serializable of this type, as putResult does; any
        // other type under this key fails the cast with ClassCastException.
        rechargeOrder = (RechargeOrderResult) bundle.getSerializable("result");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Order matters. viewHelper is swapped in, then the activity registers and loads extras before
    // super.onCreate, then the previous notifier is restored so other code sees no change.
    // setContentView comes last, so rechargeOrder is already loaded when init runs.
    OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
    initFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    setContentView(R.layout.activity_refund);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying only after the parent has set the layout means the views exist when onViewChanged
    // looks them up.
    viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A newly delivered intent replaces rechargeOrder only if it carries a "result" extra. The
    // screen is not rebound here, so views that init already filled are not updated.
    super.setIntent(newIntent);
    loadExtras();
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

  public static class IntentBuilder_ extends ActivityIntentBuilder<RefundActivity_.IntentBuilder_> {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
        super(context, RefundActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch priority is the support fragment, then the framework fragment, then an Activity
      // context. Any other context can only start the screen without a result, so requestCode is
      // dropped and no result comes back.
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

    public RefundActivity_.IntentBuilder_ putResult(RechargeOrderResult value) {
      // Stored under "result", the key that loadExtras reads back.
      super.extra("result", value);
      return this;
    }
  }
}
