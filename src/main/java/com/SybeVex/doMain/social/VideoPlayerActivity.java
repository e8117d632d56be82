/*
 * Plays the video at videoPath in a VideoView on a loop, pausing it when the activity pauses and
 * stopping playback on destroy.
 */
package com.SybeVex.doMain.social;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {
    public String videoPath;
    public ImageView backButton;
    public VideoView videoView;

    /**
     * Restarting the same view on completion is what makes playback loop; the player argument is
     * ignored.
     */
    private void replay(MediaPlayer player) {
        videoView.start();
    }

    public void onBackClick(View view) {
        // Clicks from any other view are ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void init() {
        initView();
    }

    public void initView() {
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnCompletionListener(this::replay);
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

}
