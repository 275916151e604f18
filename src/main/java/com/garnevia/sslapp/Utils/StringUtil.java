package com.garnevia.sslapp.Utils;

public class StringUtil {
    /**
     * The same rule as StringUtils.isMobileNO, so every screen accepts the same numbers.
     */
    public static boolean isMobile(String mobile) {
        return StringUtils.isMobileNO(mobile);
    }
}
