package com.garnevia.sslapp.Utils;

import android.view.View;

public class ClickUtils {
    private static final long INTERVAL = 3000;
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * @return true when this click repeats a click on the same view within 3 seconds and should be
     * ignored
     */
    public static boolean ClickControl(View view) {
        long now = System.currentTimeMillis();
        if (view.getId() == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return false;
    }
}
