package com.garnevia.tryappcore.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /**
     * Full screen: the content is laid out under a hidden status bar.
     */
    public static void setSystemUiVisbility(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
