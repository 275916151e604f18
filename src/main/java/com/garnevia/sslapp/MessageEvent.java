package com.garnevia.sslapp;

public class MessageEvent {

    private boolean visible;

    /**
     * isVisible returns exactly the flag passed here.
     */
    public void setVisible(boolean flag) {
        this.visible = flag;
    }
    public boolean isVisible() {
        return visible;
    }
}
