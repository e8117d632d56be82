/*
 * Binds the profile screen to its layout and launch intent, and routes results back to it.
 * onCreate injects the optional "isRegister" extra, then sets avtivity_personal_info. Each
 * setContentView variant notifies onViewChanged, which binds the eight view fields, routes the
 * eight clickable views to onViewClick and finally calls init(), which starts the profile load.
 * onActivityResult hands request code 2000 to handleNameResult, completing the round trip with the
 * nickname screen. IntentBuilder_ lets callers set the registration flag and start the screen,
 * optionally for a result.
 */
package com.SybeVex.doMain.user.personal;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalInfoActivity_ extends PersonalInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this instance; firing it after a layout is set is what binds the views
     * and runs init().
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectVoMap = new HashMap<Class<?>, Object>();

    public PersonalInfoActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers onViewChanged on it; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the extra is injected, so by the time init() runs, isRegister already
        // decides whether back is hidden.
        setContentView(R.layout.avtivity_personal_info);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no key, isRegister keeps its default of false, so a plain start shows
        // the normal edit screen.
        if (extras_!= null) {
            if (extras_.containsKey("isRegister")) {
                isRegister = extras_.getBoolean("isRegister");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates isRegister, but the views already set up by initView are
        // not adjusted again.
        injectExtras_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PersonalInfoActivity_.IntentBuilder_ intent(Context context) {
        return new PersonalInfoActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives a null field; each listener below is attached only when its view
        // exists.
        backLayout = hasViews.internalFindViewById(R.id.ll_back);
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        rightTextView = hasViews.internalFindViewById(R.id.tv_right);
        avatarView = hasViews.internalFindViewById(R.id.avatar);
        nameView = hasViews.internalFindViewById(R.id.tv_name);
        manRadio = hasViews.internalFindViewById(R.id.rb_man);
        womanRadio = hasViews.internalFindViewById(R.id.rb_woman);
        cityView = hasViews.internalFindViewById(R.id.tv_city);
        View view;
        view = hasViews.internalFindViewById(R.id.rl_avatar);
        View view_rl_name;
        view_rl_name = hasViews.internalFindViewById(R.id.rl_name);
        View view_ll_city;
        view_ll_city = hasViews.internalFindViewById(R.id.ll_city);
        View view_tv_confirm;
        view_tv_confirm = hasViews.internalFindViewById(R.id.tv_confirm);
        // The back and right views reuse the bound fields instead of new lookups; both lead to
        // exit() in onViewClick.
        LinearLayout linearLayout = backLayout;
        if (linearLayout!= null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        TextView textView = rightTextView;
        if (textView!= null) {
            textView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_rl_name != null) {
            view_rl_name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Radio clicks also go to onViewClick, which records the sex code on each tap.
        RadioButton radioButton = manRadio;
        if (radioButton!= null) {
            radioButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        RadioButton radioButton0 = womanRadio;
        if (radioButton0 != null) {
            radioButton0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_ll_city != null) {
            view_ll_city .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_tv_confirm != null) {
            view_tv_confirm .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersonalInfoActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // Comes last, after every field is bound, because init() reads titleView, backLayout and
        // rightTextView.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2000, the code used to launch the nickname screen, is handled; any other request
        // code does nothing beyond the super call.
        switch (requestCode) {
            case 2000:
                handleNameResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings({
        "unchecked",
        "deprecation"
    })
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonalInfoActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment fragment;
        public Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PersonalInfoActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the nickname builder: support fragment, then framework
            // fragment, then an Activity context; any other context is started without a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    return new org.androidannotations.api.builder.PostActivityStarter(context);
                }
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    return new org.androidannotations.api.builder.PostActivityStarter(context);
                }
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        
        // Stored under "isRegister", the key injectExtras_ reads.
        public PersonalInfoActivity_.IntentBuilder_ register(boolean register) {
            return super.extra("isRegister", register);
        }

    }

}
