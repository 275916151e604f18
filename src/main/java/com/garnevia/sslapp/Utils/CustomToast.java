/*
 * Shows a short toast, centred on the screen, carrying a fixed too-short message.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 录音时间太短的提示
 */
public class CustomToast {
    public static void showToast(Activity activity) {
        Toast toast = Toast.makeText(activity, "时间太短了", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
