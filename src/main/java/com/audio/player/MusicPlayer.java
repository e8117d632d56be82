/*
 * Keeps one MediaPlayer at a time behind a lazily created singleton. play releases the old player
 * and prepares a new one asynchronously, and only once it is prepared do start, pause, seek and
 * duration have any effect. A self-reposting Runnable on the main looper reports progress. release
 * stops that loop, frees the player and clears the prepared flag.
 */
package com.audio.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one music player: streams a URL through MediaPlayer and reports the position every
 * half second while it plays.
 */
public class MusicPlayer {
    private static final long PROGRESS_INTERVAL = 500;
    private static MusicPlayer instance;
    /**
     * Bound to the main looper, so progress reports arrive on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Guards every call into the player, since MediaPlayer rejects playback calls before
     * preparation.
     */
    private boolean prepared;
    private OnProgressListener progressListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends on its own once release nulls the player or clears prepared. It keeps
            // ticking while paused and then reports the same position each time.
            if (mediaPlayer != null && prepared) {
                // No report is sent while the duration is not positive, but the task still
                // reposts.
                if (progressListener != null && getDuration() > 0) {
                    progressListener.onProgress(mediaPlayer.getCurrentPosition(), getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized MusicPlayer getInstance() {
        if (instance == null) instance = new MusicPlayer();
        return instance;
    }

    /** Drops any earlier song and starts streaming this one as soon as it is ready. */
    public void play(String url) {
        // Stops the progress loop and frees any previous player first, so at most one MediaPlayer
        // exists at a time.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            handler.post(progressTask);
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, the player is released and stays null, so
            // every later call is a no-op until the next play.
            release();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) mediaPlayer.pause();
    }

    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removing before posting keeps a single progress chain; posting alone would start a
            // second one and double the reports.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    /** Length of the song in milliseconds, 0 until it is ready. */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Moves to a position in milliseconds; play starts playback from there when paused. */
    public void seekTo(long position, boolean play) {
        if (mediaPlayer == null || !prepared) return;
        // The long is cut to int milliseconds, which covers about 24 days of audio.
        mediaPlayer.seekTo((int) position);
        // play=false leaves a paused player paused; play=true on a player that is already playing
        // adds nothing, because resume checks isPlaying.
        if (play) resume();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public interface OnProgressListener {
        void onProgress(long currentTime, long totalTime);
    }
}
