/*
 * Extends MainActivity to bind its layout views and to launch it through intent builders. onCreate
 * makes this instance's OnViewChangedNotifier the current one while init_ registers the activity
 * as its listener. It restores the previous notifier after super.onCreate and then sets the
 * layout. Every setContentView overload notifies the listener, so onViewChanged looks up the
 * views, wires the avatar click to onAvatarClick and calls init; init therefore runs again on any
 * later setContentView.
 */
package com.SybeVex.doMain.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.SybeVex.widget.PriorityViewPager;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends com.SybeVex.doMain.home.MainActivity
    implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and super.onCreate, so the listener registration lands
        // on this instance's notifier and not on whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after the previous notifier is restored; this call is what triggers
        // onViewChanged and with it the view binding and init.
        setContentView(R.layout.activity_main);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((PriorityViewPager) hasViews.internalFindViewById(R.id.viewPager));
        RelativeLayout rl_avatar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_avatar));
        iv_bg1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_bg1));
        iv_bg2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_bg2));
        avatar = ((RoundedImageView) hasViews.internalFindViewById(R.id.avatar));
        // A layout without an avatar view leaves the field null and skips the click listener
        // instead of failing here.
        if (avatar!= null) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAvatarClick(view);
                }
            });
        }
        init();
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a view of the wrong type fails with ClassCastException
        // where the caller assigns it; an id not in the layout gives null.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        public Fragment supportFragment;
        public android.app.Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * Takes its context from the fragment's activity and keeps the fragment, so startForResult
         * can deliver the result to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the first available target: support fragment, then platform fragment, then an
            // Activity context through ActivityCompat. A non-Activity context can only start the
            // activity plainly, so the request code is dropped and no result comes back. The
            // support fragment path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (platformFragment!= null) {
                    platformFragment.startActivityForResult(intent, requestCode, lastOptions);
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
