package com.garnevia.sslapp.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMethod {
    /**
     * @return the current time as yyyyMMddHHmmss, for file names
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
