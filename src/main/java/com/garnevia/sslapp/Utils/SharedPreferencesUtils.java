package com.garnevia.sslapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings, stored and read by the type of the value: Boolean, otherwise String.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    /** A null value removes the key. */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * @return the stored value typed like defaultObject, or defaultObject when none is stored
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
