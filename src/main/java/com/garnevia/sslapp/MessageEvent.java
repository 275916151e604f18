package com.garnevia.sslapp;

public class MessageEvent {

    private boolean isHide;

    /**
     * isVisible returns exactly the flag passed here. Nothing is inverted, despite the field name.
     */
    public void setVisible(boolean flag) {
        this.isHide = flag;
    }
    public boolean isVisible() {
        return isHide;
    }
}
