/*
 * Binds the login layout to LoginPwActivity's public view fields and sends each clickable view to
 * handleClick. onCreate puts onViewChangedNotifier_ in place while it registers this activity and
 * runs the base onCreate. It then restores the earlier notifier and sets activity_login. Each
 * setContentView override fires onViewChanged, which fills the fields, attaches twelve click
 * listeners and calls init. IntentBuilder_ launches the screen for a result from whichever caller
 * it holds.
 */
package com.SybeVex.doMain.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.uniquestudio.library.CircleCheckBox;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginPwActivity_
  extends LoginPwActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in initAnnotations goes to whichever notifier is current, so the swap must come
    // before it and the restore after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the restore, so the notification reaches this activity's own
    // listener.
    setContentView(R.layout.activity_login);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Every content-view variant notifies, so replacing the layout rebinds fields and listeners.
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

  public static LoginPwActivity_ .IntentBuilder_ intent(Context context) {
    // Entry point used by other screens, as in intent(context).start().
    return new LoginPwActivity_ .IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A wrong view type fails at the caller's cast, and an absent id
    // returns null.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
    pwEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_pw));
    thirdPartLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_third_part));
    proxyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_proxy));
    // agreeCheckBox must be found here, because the login click reads it without a null check.
    agreeCheckBox = ((CircleCheckBox) hasViews.internalFindViewById(R.id.ccb));
    // Clickable views kept only as locals need no field, because handleClick tells them apart by
    // view id.
    View ll_back = hasViews.internalFindViewById(R.id.ll_back);
    View tv_login_sms = hasViews.internalFindViewById(R.id.tv_login_sms);
    View tv_to_register = hasViews.internalFindViewById(R.id.tv_to_register);
    View iv_back = hasViews.internalFindViewById(R.id.iv_back);
    View tv_login = hasViews.internalFindViewById(R.id.tv_login);
    View tv_forget_pw = hasViews.internalFindViewById(R.id.tv_forget_pw);
    View ll_container = hasViews.internalFindViewById(R.id.ll_container);
    View tv_third_part = hasViews.internalFindViewById(R.id.tv_third_part);
    View iv_wx = hasViews.internalFindViewById(R.id.iv_wx);
    View iv_sina = hasViews.internalFindViewById(R.id.iv_sina);
    View tv_service_proxy = hasViews.internalFindViewById(R.id.tv_service_proxy);
    View tv_secret_proxy = hasViews.internalFindViewById(R.id.tv_secret_proxy);
    // Each block attaches a listener only when the view exists, so a layout without that id skips
    // it without error.
    if (ll_back!= null) {
      ll_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_login_sms!= null) {
      tv_login_sms.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_to_register!= null) {
      tv_to_register.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    // Both ll_back and iv_back forward here; handleClick switches on the clicked view's id.
    if (iv_back!= null) {
      iv_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    // The login click goes through the agreement check in handleClick before any request.
    if (tv_login!= null) {
      tv_login.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_forget_pw!= null) {
      tv_forget_pw.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    // Clicks on ll_container start the fade that swaps the third-party row for the agreement row.
    if (ll_container!= null) {
      ll_container.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_third_part!= null) {
      tv_third_part.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (iv_wx!= null) {
      iv_wx.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (iv_sina!= null) {
      iv_sina.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    // The two agreement links share webIntent, which init creates below.
    if (tv_service_proxy!= null) {
      tv_service_proxy.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    if (tv_secret_proxy!= null) {
      tv_secret_proxy.setOnClickListener(new View.OnClickListener() {


        public void onClick(android.view.View view) {
          LoginPwActivity_ .this.handleClick(view);
        }

      });
    }
    // init runs last and synchronously, so titleView is set and webIntent exists before any click
    // can be dispatched on the UI thread.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<LoginPwActivity_ .IntentBuilder_>
  {

    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, LoginPwActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries support fragment, then platform fragment, then activity. Only the support-fragment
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
            // Without an activity there is no result channel, so requestCode goes unused and the
            // screen is just started.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned wrapping the same context that started the screen.
      return new PostActivityStarter(context);
    }

  }

}
