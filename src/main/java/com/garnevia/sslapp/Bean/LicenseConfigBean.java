package com.garnevia.sslapp.Bean;

/**
 * The licence server's answer: code 0 means licensed, data.day the days left; otherwise msg says why not.
 */
public class LicenseConfigBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int day;

        public int getDay() {
            return day;
        }
    }
}
