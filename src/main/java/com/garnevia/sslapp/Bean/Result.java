package com.garnevia.sslapp.Bean;

/**
 * A server answer that carries only a message.
 */
public class Result {
    private Message message;

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{message=" + message + "}";
    }
}
