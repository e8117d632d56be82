/*
 * Subclass of AttackVideoActivity wired through AndroidAnnotations' view helpers. It binds layout
 * views into the parent's fields, routes clicks to onViewClick, reads the knightId extra and
 * offers an intent builder for launching it. onCreate installs its own OnViewChangedNotifier so
 * that registration targets this instance. The later setContentView call fires notifyViewChanged,
 * which reaches onViewChanged; that method binds the views and then calls init. The parent's init
 * therefore runs only after the content view exists and the extras are loaded.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttackVideoActivity_ extends AttackVideoActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate and notifies them whenever a content view is
     * set.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Callers write intentBuilder(context).setKnightId(id) and then use a builder start method, so
     * the id arrives as the extra that loadExtras reads.
     */
    public static AttackVideoActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new AttackVideoActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(final int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(final HasViews target) {
        // A lookup returns null if the layout lacks that id. Only the back view and shareButton
        // are null-checked below.
        this.titleView = (TextView) target.internalFindViewById(R.id.tv_title);
        this.shareButton = (ImageView) target.internalFindViewById(R.id.iv_right);
        this.dashButton = (ImageView) target.internalFindViewById(R.id.iv_dash);
        this.containerLayout = (LinearLayout) target.internalFindViewById(R.id.ll_container);
        {
            final View sidView = target.internalFindViewById(R.id.ll_back);
            if (sidView != null) {
                sidView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AttackVideoActivity_.this.onViewClick(view);
                    }

                });
            }
        }
        {
            // The back view and the share icon both go to the same onViewClick, which tells them
            // apart by view id.
            if (shareButton != null) {
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AttackVideoActivity_.this.onViewClick(view);
                    }

                });
            }
        }
        // init runs last so that initView finds every field bound. Calling it before the lookups
        // would dereference null views.
        init();
    }

    public final void initInjections(final Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // annotationHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    public final void loadExtras() {
        // Missing extras or a missing key leave knightId unchanged, which is 0 on a fresh
        // instance.
        final Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("knightId")) {
                this.knightId = extras.getInt("knightId");
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // annotationHelper is swapped in before initInjections so that the registration lands on
        // this instance's notifier. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        {
            initInjections(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previous);
            // This fires notifyViewChanged, then onViewChanged, then init. knightId was already
            // loaded in initInjections.
            setContentView(R.layout.activity_attack_info);
        }
    }

    @Override
    public void setContentView(final int layoutResID) {
        // Each setContentView overload notifies after the view is set, so every call rebinds views
        // and runs init again.
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(final Intent newIntent) {
        // Only knightId is refreshed from the new intent. The page and knight data already loaded
        // are left alone.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AttackVideoActivity_.IntentBuilder_> {
        /**
         * Set when launching from a platform fragment so that the result returns to that fragment.
         */
        public Fragment fragment;

        /**
         * Set when launching from an androidx fragment. It takes precedence over the platform
         * fragment.
         */
        public androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AttackVideoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment, then the platform fragment, then an Activity context.
            // With none of these, it falls back to a plain startActivity and requestCode has no
            // effect.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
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

        public AttackVideoActivity_.IntentBuilder_ setKnightId(int knightId) {
            // Uses the same key that loadExtras reads. Under any other key the activity would see
            // knightId as 0.
            return super.extra("knightId", knightId);
        }
    }
}
