/*
 * The class that intents actually start: it reads intent extras, binds views and click handlers,
 * then hands off to the parent's init. onCreate registers this object for view-change
 * notifications and loads the "datesExtra" and "isToMain" extras before the parent's onCreate.
 * setContentView then triggers onViewChanged, which looks up every view the parent uses, sends the
 * clickable ones to onViewClicked and finally calls init. IntentBuilder_ builds intents carrying
 * those extras and starts the screen from a support fragment, a platform fragment, an activity or
 * a plain context.
 */
package com.SybeVex.doMain.exercise;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarnivalActivity_
        extends CarnivalActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The notifier whose notifyViewChanged calls the registered listeners, here this activity's
     * onViewChanged.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectionBindings = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewBinder the current notifier so the registration in initInjections attaches to
        // it, then restores the previous one after the parent's onCreate.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
        // Runs after the notifier is restored; the overridden setContentView notifies viewBinder,
        // so views are bound and init runs with the extras already loaded.
        setContentView(R.layout.fragment_exercise);
    }

    public final void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        // getExtras can return null when the intent has none. Each key is only read when present,
        // so dates and toMain otherwise keep null and false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("datesExtra")) {
                dates = extras_
                        .getString("datesExtra");
            }
            if (extras_.containsKey("isToMain")) {
                toMain = extras_
                        .getBoolean("isToMain");
            }
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so dates and toMain follow the replaced intent.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type throws ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before listeners and init, because init and onViewClicked read them.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        dashImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        finishedLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_finished));
        banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
        addressText1 = ((TextView) hasViews.internalFindViewById(R.id.tv_address1));
        timeText1 = ((TextView) hasViews.internalFindViewById(R.id.tv_time1));
        webIntroduce1 = ((WebView) hasViews.internalFindViewById(R.id.webView_introduce1));
        webHistory = ((WebView) hasViews.internalFindViewById(R.id.webView_history));
        unfinishedLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_unfinished));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        detailAddressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address2));
        detailTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time2));
        detailWebView = ((WebView) hasViews.internalFindViewById(R.id.webView_introduce2));
        buyImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_buy));
        fullVideoLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.full_video));
        // These views are only needed for click wiring, so they stay local; rightText and buyImage
        // reuse their fields.
        View view_back1 = hasViews.internalFindViewById(R.id.ll_back);
        View view_calendar1 = hasViews.internalFindViewById(R.id.iv_calendar);
        View view_buy1 = hasViews.internalFindViewById(R.id.rl_buy);
        View view_share1 = hasViews.internalFindViewById(R.id.ll_share1);
        View view_share = hasViews.internalFindViewById(R.id.ll_share2);
        // A view missing from the layout gets no listener instead of throwing here.
        if (view_back1!= null) {
            view_back1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (view_calendar1!= null) {
            view_calendar1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (view_buy1!= null) {
            view_buy1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (view_share1!= null) {
            view_share1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (view_share!= null) {
            view_share.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        if (buyImage!= null) {
            buyImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarnivalActivity_.this.onViewClicked(view);
                }
            }
            );
        }
        // Runs last, once every field and click handler is in place.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * startForResult prefers the support fragment, then the platform fragment, then an
         * activity context, so results return to whichever was set.
         */
        public Fragment fragment_;
        public androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarnivalActivity_.class);
        }

        public IntentBuilder_ setDates(String dates) {
            // The key must match the one loadIntentExtras reads.
            return super.extra("datesExtra", dates);
        }

        public IntentBuilder_ setToMain(boolean isToMain) {
            return super.extra("isToMain", isToMain);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_
                        .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_
                            .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity starts the screen without a request
                        // code, so no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
