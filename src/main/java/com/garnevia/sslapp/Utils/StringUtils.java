package com.garnevia.sslapp.Utils;

import android.content.Context;

import org.json.JSONObject;

public class StringUtils {
    /**
     * @return true for a mainland China mobile number: 11 digits, "1", then 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * @return true for null or ""
     */
    public static boolean TextIsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The query fragment that follows "?sn=&lt;sn&gt;" on a payment result page: the signed-in user's
     * "&key=...&value=..." pair (see Utils.getUserName), or "" when nobody is signed in.
     */
    public static String getPayResult(Context context) {
        JSONObject user = Utils.getUserName(context);
        if (user == null) {
            return "";
        }
        return "&key=" + user.optString("key") + "&value=" + user.optString("value");
    }
}
