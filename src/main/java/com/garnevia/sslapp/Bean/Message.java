package com.garnevia.sslapp.Bean;

import java.io.Serializable;

/**
 * The server's message: a type ("success", "error", ...) and its text.
 */
public class Message implements Serializable {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Message{type='" + type + "', content='" + content + "'}";
    }
}
