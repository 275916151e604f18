package com.garnevia.sslapp.Bean;

/**
 * The number of the member's unpaid orders and the page that lists them.
 */
public class QueryDiOrderMsg {
    private String num;
    private String url;

    public String getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }
}
