/*
 * Wraps LoginSmsActivity with layout binding, intent extras and a launch builder. onCreate
 * registers this instance for view-change callbacks and reads the "isToMain" extra. It then sets
 * the layout, and every setContentView notifies onViewChanged. onViewChanged binds the parent's
 * view fields, routes each clickable view to the parent's onClick, and only then calls init().
 * IntentBuilder_ builds the intent that starts this class and can set the "isToMain" flag.
 */
package com.SybeVex.doMain.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.uniquestudio.library.CircleCheckBox;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginSmsActivity_
  extends LoginSmsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds only this instance's listener, and it is the notifier that every setContentView overload
   * calls.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Callers start the screen through this builder, not with a raw Intent.
   */
  public static LoginSmsActivity_.IntentBuilder_ intent(Context context) {
    return new LoginSmsActivity_.IntentBuilder_(context);
  }

  public static LoginSmsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new LoginSmsActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While init_ runs, the static notifier is swapped for this instance's own, so
    // registerOnViewChangedListener attaches to it. The previous notifier is restored after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, which binds the views and calls init(). Any code
    // that uses the views must therefore run after this line.
    setContentView(R.layout.activity_login_sms);
  }

  /**
   * Reads the extras before the layout is set, so toMainOnLogin already holds its final value by
   * the time init() runs.
   */
  public final void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each of the three overloads notifies after the content is set, so the views are bound
    // whichever overload is used.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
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
  public void setIntent(Intent newIntent) {
    // A replacement intent is read again, so a new "isToMain" extra takes effect.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public final void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // When the key is absent, toMainOnLogin keeps the true it was given in the constructor. A
      // missing extras bundle also leaves it unchanged.
      if (extras_.containsKey("isToMain")) {
        toMainOnLogin = extras_.getBoolean("isToMain");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
    smsEdit = ((EditText) hasViews.internalFindViewById(R.id.edt_sms));
    loginButton = ((TextView) hasViews.internalFindViewById(R.id.tv_login));
    verifyButton = ((TextView) hasViews.internalFindViewById(R.id.tv_verify));
    thirdPartLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_third_part));
    proxyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_proxy));
    agreeCheckBox = ((CircleCheckBox) hasViews.internalFindViewById(R.id.ccb));
    View view_back = hasViews.internalFindViewById(R.id.ll_back);
    View view_login_pw = hasViews.internalFindViewById(R.id.tv_login_pw);
    View view_to_register = hasViews.internalFindViewById(R.id.tv_to_register);
    View view_container = hasViews.internalFindViewById(R.id.ll_container);
    View view_third_part = hasViews.internalFindViewById(R.id.tv_third_part);
    View view_wx = hasViews.internalFindViewById(R.id.iv_wx);
    View view_sina = hasViews.internalFindViewById(R.id.iv_sina);
    View view_service_proxy = hasViews.internalFindViewById(R.id.tv_service_proxy);
    View view_secret_proxy = hasViews.internalFindViewById(R.id.tv_secret_proxy);
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          LoginSmsActivity_.this.onClick(view);
        }
      });
    }
    if (view_login_pw!= null)
        view_login_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSmsActivity_.this.onClick(v);
            }
        });
    if (view_to_register!= null)
        view_to_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSmsActivity_.this.onClick(v);
            }
        });
    // The verify and login buttons reuse the fields bound above instead of being looked up again.
    if (verifyButton != null) {
      verifyButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          LoginSmsActivity_.this.onClick(view);
        }
      });
    }
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          LoginSmsActivity_.this.onClick(view);
        }
      });
    }
    if (view_container != null) {
      view_container.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          LoginSmsActivity_.this.onClick(view);
        }
      });
    }
    if (view_third_part != null) {
      view_third_part.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          LoginSmsActivity_.this.onClick(view);
        }
      });
    }
    if(view_wx != null){
      view_wx.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LoginSmsActivity_.this.onClick(v);
        }
      });
    }
    if(view_sina != null){
      view_sina.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LoginSmsActivity_.this.onClick(v);
        }
      });
    }
    if(view_service_proxy != null){
      view_service_proxy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LoginSmsActivity_.this.onClick(v);
        }
      });
    }
    if(view_secret_proxy != null){
      view_secret_proxy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LoginSmsActivity_.this.onClick(v);
        }
      });
    }
    // Called last so that initView runs only after every field has been assigned.
    init();
  }

  /**
   * Launch builder for this screen, created from either a Context or a Fragment.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<LoginSmsActivity_.IntentBuilder_> {

    public Fragment fragment_;
    public android.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LoginSmsActivity_.class);
    }

    /**
     * The fragment's activity serves as the builder's context, and the fragment itself is kept for
     * startForResult.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), LoginSmsActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the first available launcher: the Fragment, then the framework fragment, then an
      // Activity context. Only the last fallback, context.startActivity, delivers no result.
      if (fragment_!= null) {
        fragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragmentSupport_!= null) {
          fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the value under "isToMain", which injectExtras_ copies into toMainOnLogin.
     */
    public LoginSmsActivity_.IntentBuilder_ setToMain(boolean toMain) {
        return super.extra("isToMain", toMain);
    }
  }
}
