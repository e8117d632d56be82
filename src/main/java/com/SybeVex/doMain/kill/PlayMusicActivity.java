/*
 * Plays one track from musicResult through the MusicPlayer instance, with a spinning cover,
 * elapsed and total times, and a seek bar measured in percent. init first runs initView, which
 * starts playback and the rotation. It then runs setupListeners, which ties player progress to the
 * bar and bar drags to seeks. Reaching 99 percent by either path resets to the start and pauses,
 * and onDestroy releases the player.
 */
package com.SybeVex.doMain.kill;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.result.MusicResult;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.ImageUtils2;
import com.audio.player.MusicPlayer;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Title：PlayMusicActivity
 * Desc：音乐播放
 *
 */
public class PlayMusicActivity extends BaseActivity {

    public TextView tv_title;
    public ImageView iv_dash;
    public RoundedImageView riv;
    public TextView tv_name;
    public TextView tv_time1;
    public SeekBar sb;
    public TextView tv_time2;
    public ImageView iv_switch;

    /**
     * Must be set before init runs, because initView reads its url, image and title with no null
     * check.
     */
    public MusicResult musicResult;
    public ObjectAnimator rotationAnimator;

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_switch:
                if (MusicPlayer.getInstance().isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        initView();
        setupListeners();
    }

    @Override
    public void initView() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor(R.color.colorC9);
        mImmersionBar.init();

        tv_title.setText("英雄赞歌");
        tv_title.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        iv_dash.setVisibility(View.GONE);

        MusicPlayer.getInstance().play(musicResult.getUrl());
        ImageUtils2.loadImageForActivity(this, musicResult.getImg(), riv);
        // One full turn every 10 seconds at constant speed, repeated without end; pausePlayback
        // and resumePlayback pause and resume it at the current angle.
        rotationAnimator = ObjectAnimator.ofFloat(riv, "rotation", 0, 360);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
        tv_name.setText(musicResult.getTitle());

    }

    public final void setupListeners() {
        MusicPlayer.getInstance().setOnProgressListener((currentTime, totalTime) -> updateProgress(currentTime, totalTime));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progres, boolean changed) {
                if (changed) {
                    // Only user drags seek. Progress is a percent of the duration: 30 on a 200000
                    // ms track seeks to 60000 ms.
                    MusicPlayer.getInstance().seekTo(MusicPlayer.getInstance().getDuration() * progres / 100, false);
                }
                // Treated as the end of the track, whether the bar got here by a drag or through
                // updateProgress. The setProgress(0) below calls back into this method with
                // changed false and progress 0, which matches neither branch.
                if (progres >= 99) {
                    sb.setProgress(0);
                    MusicPlayer.getInstance().seekTo(0, false);
                    tv_time1.setText("00:00");
                    onPlaybackCompleted(PlayMusicActivity.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateProgress(long currentTime, long totalTime) {
        tv_time1.setText(formatTime(currentTime));
        tv_time2.setText(formatTime(totalTime));
        // Converts to a percent for the bar: 45000 of 180000 ms gives 25. totalTime must be
        // nonzero for this long division. At 178200 of 180000 it gives 99, which triggers the
        // reset and pause in the seek bar listener.
        sb.setProgress((int) ((currentTime * 100) / totalTime));
    }

    public final String formatTime(long time) {

        // Whole minutes and leftover seconds, each padded to two digits: 125000 ms gives 2 and 5,
        // so "02:05". Durations of 100 minutes or more show three minute digits.
        long minutes = ConvertUtils.millis2TimeSpan(time, TimeConstants.MIN);// 分钟
        long seconds = ConvertUtils.millis2TimeSpan(time % TimeConstants.MIN, TimeConstants.SEC);// 秒

        String minute = minutes < 10 ? "0" + minutes : minutes + "";
        String second = seconds < 10 ? "0" + seconds : seconds + "";
        return minute + ":" + second;
    }

    public final void pausePlayback() {
        MusicPlayer.getInstance().pause();
        iv_switch.setImageResource(R.mipmap.pause);
        rotationAnimator.pause();
    }

    public final void resumePlayback() {
        MusicPlayer.getInstance().resume();
        iv_switch.setImageResource(R.mipmap.bofang);
        rotationAnimator.resume();
    }


    public static void onPlaybackCompleted(PlayMusicActivity playMusicActivity) {
        playMusicActivity.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MusicPlayer instance after the activity's own teardown, so playback stops
        // with this screen.
        MusicPlayer.getInstance().release();
    }

}
