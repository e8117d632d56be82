/*
 * Wires KnightActivity to its layout through the AndroidAnnotations runtime. onCreate registers
 * this object with its own notifier, then sets the layout, and that triggers onViewChanged.
 * onViewChanged fills the inherited view fields, routes each clickable view to handleClick, and
 * finally calls init(), so loading and rendering begin only after every view is bound.
 * IntentBuilder_ starts the screen and chooses where a result is delivered.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public final class KnightActivity_ extends KnightActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that setContentView uses to announce that views can be looked up.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static KnightActivity_.IntentBuilder_ intent(Context context) {
        return new KnightActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering while this notifier is current ties onViewChanged to this instance; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged through the override below, which ends by calling init().
        setContentView(R.layout.activity_attack_theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflating, so setting a new layout binds views and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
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

    public final void init_(Bundle savedInstanceState) {
        // Only registration is needed here, because this screen reads no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the layout, and KnightActivity's init() uses
        // these fields directly.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        dashIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
        contentRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        matchRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_match));
        View view_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_ll1 = hasViews.internalFindViewById(R.id.ll1);
        View view_ll2 = hasViews.internalFindViewById(R.id.ll2);
        View view_ll3 = hasViews.internalFindViewById(R.id.ll3);
        View view_rl_more_info = hasViews.internalFindViewById(R.id.rl_more_info);
        View view_rl_more_video = hasViews.internalFindViewById(R.id.rl_more_video);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        // rightIcon is bound to R.id.iv_right, the id the share case in handleClick checks.
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        if (view_ll1 != null) {
            view_ll1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        if (view_ll2 != null) {
            view_ll2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        if (view_ll3 != null) {
            view_ll3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        if (view_rl_more_info != null) {
            view_rl_more_info.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        if (view_rl_more_video != null) {
            view_rl_more_video.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightActivity_.this.handleClick(view);
                }

            });
        }
        // Runs after all fields and listeners are set, since initView writes to the bound views.
        init();
    }

    /**
     * The class adds no extras of its own; callers get only the base intent-building methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KnightActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, KnightActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over an Activity
            // context; any other context starts the screen without a result.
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
