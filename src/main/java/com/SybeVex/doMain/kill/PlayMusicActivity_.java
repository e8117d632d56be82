/*
 * Extends PlayMusicActivity to fill musicResult from the launching intent, bind the layout views
 * and start it through an intent builder. onCreate makes this instance's OnViewChangedNotifier
 * current while init_ registers the listener and injects the extras. musicResult is therefore set
 * before super.onCreate and before setContentView. Each setContentView overload notifies
 * onViewChanged, which binds the views, sends back and switch clicks to onViewClicked and calls
 * init to start playback.
 */
package com.SybeVex.doMain.kill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.SybeVex.http.result.MusicResult;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayMusicActivity_ extends PlayMusicActivity
    implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, ahead of the setContentView at the end of onCreate, because
        // the init that setContentView triggers reads musicResult at once.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_play_music);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing bundle or key leaves musicResult as it was, which is null on first
            // creation. The stored value must be a MusicResult, or the cast throws.
            if (extras_.containsKey("musicResult")) {
                musicResult = ((MusicResult) extras_.getSerializable("musicResult"));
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
        // Re-reads musicResult from the new intent; only the field changes, and nothing here
        // restarts playback or rebinds the views.
        injectExtras_();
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
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_dash = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        riv = ((RoundedImageView) hasViews.internalFindViewById(R.id.riv));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_time1 = ((TextView) hasViews.internalFindViewById(R.id.tv_time1));
        sb = ((SeekBar) hasViews.internalFindViewById(R.id.sb));
        tv_time2 = ((TextView) hasViews.internalFindViewById(R.id.tv_time2));
        iv_switch = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch));
        // The back view is needed only for its click, so it is not kept in a field; views absent
        // from the layout get no listener.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (iv_switch!= null) {
            iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        // Runs after every field is bound, because initView and setupListeners use them with no
        // null checks.
        init();
    }

    public static PlayMusicActivity_.IntentBuilder_ intent(Context context) {
        return new PlayMusicActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PlayMusicActivity_.IntentBuilder_> {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment platformFragment;

        public IntentBuilder_(Context context) {
            super(context, PlayMusicActivity_.class);
        }

        public PlayMusicActivity_.IntentBuilder_ withMusicResult(MusicResult musicResult) {
            // Uses the same "musicResult" key that injectExtras_ reads, so the two must stay in
            // step.
            super.extra("musicResult", musicResult);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The Context constructor leaves both fragment fields null, so unless they are
            // assigned the context decides. An Activity starts the screen for a result through
            // ActivityCompat; any other context starts it plainly, and the request code is lost.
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
