/*
 * Shows toasts, short by default or with a chosen duration. The resource overload resolves the
 * string first, so an unknown id throws Resources.NotFoundException before any toast appears.
 */
package com.garnevia.tryappcore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
