package com.garnevia.sslapp.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {
    private Timer timer;
    private CallBack callBack;

    public TimerUtils(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void OnCall(long time);
        void OnComplete();
    }

    /**
     * deadline is absolute, in epoch milliseconds, not a duration. deadline = now + 2000 gives
     * OnCall of about 2000, 1500, 1000 and 500, then OnComplete once. Callbacks run on the Timer
     * thread, not the UI thread.
     */
    public void startTimer(final long deadline){
        // A countdown still running is cancelled; each task ends only its own timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        final Timer current = timer;
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                long gap = deadline - System.currentTimeMillis();
                if (gap <= 0) {
                    try {
                        current.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBack.OnComplete();
                } else {
                    callBack.OnCall(gap);
                }
            }
        };
        //立即开始，每500毫秒执行一次
        timer.schedule(timerTask, 0 ,500);
    }

    /**
     * Calling Stop before startTimer meets a null timer; the exception is only printed.
     */
    public void Stop(){
        try {
            timer.cancel();
            timer=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
