/*
 * Streams audio from a URL with MediaPlayer and tracks a status number from Pause 1 to prepareIng
 * 5. start releases any older player, builds a new one with this object as its prepared,
 * buffering, error and completion listener, and prepares it asynchronously; onPrepared then starts
 * playback. Completion calls stop, which releases the player. Errors set Error and pass a message
 * to the optional PlayListener.
 */
package com.garnevia.sslapp.Utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class OnlineAudioPlay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{
    public  interface PlayListener{
        //播放错误
        void  onError(String msg);

    }
    private MediaPlayer mediaPlayer;
    /*
    *   播放状态
    *
    * */
    private int  PlayStatus=2;
    /**
     * These are the status codes held in PlayStatus; it starts at 2, Stop.
     */
    public final int prepareIng=5;
    public final int Error=4;
    public final int Playing=3;
    public final int Stop=2;
    public final int Pause=1;
    private PlayListener listener;
    private void init(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }
    //播放开始
    public boolean start(String url){
        // Status becomes prepareIng before the source is set and stays so until onPrepared or
        // onError changes it.
        PlayStatus=prepareIng;
        // Each call builds a new player; a player left from an earlier start is released first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        init();
        try {
            mediaPlayer.setDataSource(url);// 设置数据源
            // prepareAsync returns at once and playback starts in onPrepared. true means only that
            // preparation began. On IOException the player is released and the status is Stop.
            mediaPlayer.prepareAsync();// 缓冲
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer=null;
            PlayStatus=Stop;
        }
        return false;
    }

    //停止播放
    public void stop(){
        // The status is Stop even when no player exists, and the player is released, so the next
        // start must build a new one.
        PlayStatus=Stop;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    //缓冲完成
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs when prepareAsync finishes; playback starts here, not in start.
        PlayStatus=Playing;
        mediaPlayer.start();// 开始播放
        Log.e(Constans.LogTag,"准备完成");
    }

    //缓冲进度
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Log.e(Constans.LogTag,"进度="+percent);
    }

    //播放错误
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, which runs stop, so PlayStatus
        // ends as Stop rather than Error. Codes other than the three below are only logged, with
        // no listener call.
        Log.e(Constans.LogTag,"onError:"+what);
        PlayStatus=Error;
        switch (what) {
            //未知的错误
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                String msg0 = "MEDIA_ERROR_UNKNOWN "+extra;
                if(listener!=null){
                    listener.onError(msg0);
                }
                Log.e(Constans.LogTag, msg0);
                break;
            //  系统错误
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                String msg1 = "MEDIA_ERROR_SERVER_DIED "+extra;
                if(listener!=null){
                    listener.onError(msg1);
                }
                Log.e(Constans.LogTag, msg1);
                break;

            // 不支持渐进式播放
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                String msg2 = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK "+extra;
                if(listener!=null){
                    listener.onError(msg2);
                }
                Log.e(Constans.LogTag, msg2);
                break;

        }
        return false;
    }

    //播放完成
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stop();
    }

    //暂停播放
    public void pause(){
        // pause and play set the status even when no player exists, so the number may not match
        // the player.
        PlayStatus=Pause;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
    //恢复播放
    public  void play(){
        PlayStatus=Playing;
        if(mediaPlayer != null  ){
            mediaPlayer.start();
        }
    }

    public int getPlayStatus() {
        return PlayStatus;
    }

    /**
     * Changes only the number; the player is untouched.
     */
    public void setPlayStatus(int playStatus) {
        PlayStatus = playStatus;
    }

    public PlayListener getListener() {
        return listener;
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }
}
