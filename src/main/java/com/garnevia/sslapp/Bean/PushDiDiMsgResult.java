/*
 * Bean for the upload and DiDi answers; the nested Message only renames Bean.Message, and the
 * timestamp is kept as the string that was sent.
 */
package com.garnevia.sslapp.Bean;

/**
 * Server answer to uploads and DiDi requests: {"message":{"type","content"},"url","timestamp"}.
 */
public class PushDiDiMsgResult {
    private Message message;
    private String url;
    private String timestamp;

    public Message getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public static class Message extends com.garnevia.sslapp.Bean.Message {
    }
}
