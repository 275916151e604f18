/*
 * Holds private fields: an activity, a LinearLayout, a PopBinding, a permission flag, a TimerUtils
 * and a start time.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garnevia.sslapp.databinding.PopBinding;

public class MapAudioUtil {
    private Activity mActivity;
    private LinearLayout didiAudio;
    private PopBinding audio;
    private boolean RECORD_AUDIOPermission;
    private TimerUtils timerUtils;
    private long startTime;


}
