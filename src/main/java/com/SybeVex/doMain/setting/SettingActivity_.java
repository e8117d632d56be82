/*
 * Binds the settings screen's views and click handling onto SettingActivity. onCreate makes this
 * class's notifier current, registers the Activity with it, then restores the previous notifier.
 * Setting the layout afterwards fires onViewChanged, which looks up every view, stores the shared
 * fields, sends clicks to onClick and finally calls init. Because init reads those fields, binding
 * must finish before it runs. A nested builder starts the screen by intent, optionally for a
 * result.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.github.iielse.switchbutton.SwitchView;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier and calls them each time
     * a content view is set.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public SettingActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping helper in around restoreState and super.onCreate sends registrations made there
        // to helper; putting the previous notifier back leaves the outer one as it was.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout after that setup triggers onViewChanged through the overrides below.
        setContentView(R.layout.avtivity_setting);
    }

    public final void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view is in place, so lookups in onViewChanged can
        // find the new views.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields are assigned first because init, called at the end, reads them.
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        dashView = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        nightSwitch = ((SwitchView) finder.internalFindViewById(R.id.switch_view));
        cacheSizeView = ((TextView) finder.internalFindViewById(R.id.tv_cache));
        fingerSwitch = ((SwitchView) finder.internalFindViewById(R.id.sv_finger));
        registrationIdView = ((TextView) finder.internalFindViewById(R.id.tv_registration_id));
        // Views that are only clicked, never stored, are kept in locals.
        View view_back = finder.internalFindViewById(R.id.ll_back);
        View view_rlSafe = finder.internalFindViewById(R.id.rl_safe);
        View view_rlFeedback = finder.internalFindViewById(R.id.rl_feedback);
        View view_tvLogout = finder.internalFindViewById(R.id.tv_logout);
        View view_rlAbout = finder.internalFindViewById(R.id.rl_about);
        View view_rlRegistration = finder.internalFindViewById(R.id.rl_registration);
        // A view missing from the layout comes back null and is left without a listener; the same
        // check repeats for each view below.
        if (view_back!=null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_rlSafe!=null) {
            view_rlSafe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_rlFeedback!=null) {
            view_rlFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_tvLogout!=null) {
            view_tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        // The night switch and the cache label reuse their fields; every listener forwards to the
        // one onClick, which tells them apart by id.
        if (nightSwitch!=null) {
            nightSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (cacheSizeView!=null) {
            cacheSizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_rlAbout!=null) {
            view_rlAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        if (view_rlRegistration!=null) {
            view_rlRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, once every field and listener is in place.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast: the caller's expected type decides T, so a mismatched view fails at the
        // caller's assignment.
        return ((T) findViewById(viewId));
    }

    /**
     * Starts an intent aimed at SettingActivity_, the class that performs the binding.
     */
    public static SettingActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, platform fragment, then the
            // context if it is an Activity. Any other context falls back to startActivity, which
            // returns no result. The support-fragment path passes no lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
