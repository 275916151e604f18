/*
 * Plays one audio file at a time, with a fresh MediaPlayer for each play, and tracks the state in
 * playStatus. Play starts the path, or stops playback when something is already playing. The
 * player is released on stop, on failure and on completion, and completion then calls the
 * IComplete callback.
 */
package com.garnevia.sslapp.Utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a local recording. Play toggles: it starts the file, or stops it while it plays.
 * Status: 200 never played, 310 stopped, 320 playing, 330 played to the end.
 */
public class AudioPlayUtils implements MediaPlayer.OnCompletionListener {
    public interface IComplete {
        void OnCompletion();
    }

    private static final int INIT = 200;
    private static final int STOP = 310;
    private static final int PLAYING = 320;
    private static final int COMPLETE = 330;

    private final IComplete complete;
    private MediaPlayer player;
    private int playStatus = INIT;

    public AudioPlayUtils(IComplete complete) {
        this.complete = complete;
    }

    public void Play(String path) {
        if (playStatus == PLAYING) {
            PlayStop();
            return;
        }
        // Drops a player left over from a stopped or finished run before the new one is created.
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(path);
            // prepare is synchronous, so this call waits until the file is ready to play.
            player.prepare();
            player.start();
            playStatus = PLAYING;
        } catch (Exception e) {
            Log.e(Constans.LogTag, "播放失败" + e);
            release();
            playStatus = STOP;
        }
    }

    public void PlayStop() {
        release();
        playStatus = STOP;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        playStatus = COMPLETE;
        if (complete != null) {
            complete.OnCompletion();
        }
    }

    private void release() {
        if (player != null) {
            // stop throws IllegalStateException on a player that never started, such as one whose
            // prepare failed. The exception is caught so that release still runs.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }
}
