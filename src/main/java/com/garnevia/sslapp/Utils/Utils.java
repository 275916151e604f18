package com.garnevia.sslapp.Utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class Utils {
    /**
     * The signed-in user's token, as every screen builds it: {"key": first 8 characters of
     * Des.MD5("username"), "value": upper-case hex of Des.encrypt(username, key)}.
     *
     * @return null when no username is stored (nobody signed in) or the token cannot be built
     */
    public static JSONObject getUserName(Context context) {
        String username = (String) SharedPreferencesUtils.getParam(context, "username", "");
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        try {
            String key = Des.MD5("username").substring(0, 8);
            String value = Des.toHexString(Des.encrypt(username, key)).toUpperCase();
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("value", value);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
