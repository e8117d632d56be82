/*
 * Connects VideoPlayerActivity to activity_video_player and to the intent extra that names the
 * video. onCreate makes injectionHelper the current notifier, registers this activity on it and
 * reads the extras before the parent onCreate runs. It then restores the previous notifier and
 * sets the layout. Setting the layout fires onViewChanged, which finds the back button and the
 * VideoView, routes back clicks to onBackClick and calls init, so videoPath is already loaded when
 * playback starts. IntentBuilder_ puts the path under the same "videoPath" key and starts the
 * activity.
 */
package com.SybeVex.doMain.social;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPlayerActivity_
    extends VideoPlayerActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static VideoPlayerActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new VideoPlayerActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while injectionHelper is current, otherwise onViewChanged is
        // never called for this activity.
        OnViewChangedNotifier previousContextAwareHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextAwareHelper);
        setContentView(R.layout.activity_video_player);
    }

    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout is set, because init in onViewChanged passes videoPath
        // to the VideoView.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without the "videoPath" key, videoPath keeps its previous value, which is null on first
        // creation.
        if ((extras_ != null) && extras_.containsKey("videoPath")) {
            videoPath = extras_.getString("videoPath");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent refreshes videoPath, but nothing here restarts playback, so the playing
        // video stays the same until init runs again.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView rebinds the views and calls init, which sets the path and starts
        // playback again.
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        backButton = ((ImageView) finder.internalFindViewById(R.id.iv_back));
        videoView = ((VideoView) finder.internalFindViewById(R.id.vv));
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VideoPlayerActivity_.this.onBackClick(view);
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VideoPlayerActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, VideoPlayerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, an Activity context, and
            // otherwise startActivity with no request code, so no result returns.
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

        public VideoPlayerActivity_.IntentBuilder_ setVideoPath(String videoPath) {
            // Uses the same key that loadExtras reads, and returns this so calls can be chained.
            super.extra("videoPath", videoPath);
            return this;
        }

    }

}
