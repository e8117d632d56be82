/*
 * Binds the password-reset layout to ForgetPwActivity's public view fields and routes clicks to
 * handleClick. onCreate makes onViewChangedNotifier_ current while it registers this activity as
 * listener and runs the base onCreate. It then restores the previous notifier and sets
 * activity_forget_pw. Every setContentView override notifies the listener, so onViewChanged looks
 * up the views, attaches click listeners and finally calls init. IntentBuilder_ starts the screen
 * from a support fragment, platform fragment, activity or plain context.
 */
package com.SybeVex.doMain.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPwActivity_
  extends ForgetPwActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier first makes the registration in initAnnotations land on this
    // instance's notifier. Restoring it afterwards leaves the earlier one current for other
    // objects.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the restore triggers onViewChanged through the override below.
    setContentView(R.layout.activity_forget_pw);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Each setContentView variant notifies, so the fields are rebound whenever the layout is
    // replaced.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public final void initAnnotations(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ForgetPwActivity_ .IntentBuilder_ intent(Context context) {
    return new ForgetPwActivity_ .IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A view of another type fails with ClassCastException at the caller's
    // cast, and a missing id yields null.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
    smsCodeEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_sms));
    pwEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_pw));
    verifyButton = ((TextView) hasViews.internalFindViewById(R.id.tv_verify));
    View ll_back = hasViews.internalFindViewById(R.id.ll_back);
    View tv_confirm = hasViews.internalFindViewById(R.id.tv_confirm);
    // A listener is attached only to a view present in the layout; a missing one is skipped
    // without error.
    if (ll_back!= null) {
      ll_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          ForgetPwActivity_ .this.handleClick(view);
        }

      });
    }
    // The verify button is reached through its bound field, so its listener and the countdown work
    // on the same view.
    if (verifyButton!= null) {
      verifyButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          ForgetPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_confirm!= null) {
      tv_confirm.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          ForgetPwActivity_ .this.handleClick(view);
        }

      });
    }
    // init runs last, so initView sees every field already bound.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ForgetPwActivity_ .IntentBuilder_>
  {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, ForgetPwActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority is support fragment, then platform fragment, then activity. The support-fragment
      // call passes no options.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-activity context cannot receive a result, so requestCode is dropped and the
            // screen is simply started with the options.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
