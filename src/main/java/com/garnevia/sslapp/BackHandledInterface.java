package com.garnevia.sslapp;

/**
 * Implemented by the activity that hosts the map fragment, which hands itself over on create.
 */
public interface BackHandledInterface {
    void setSelectedFragment(MyPagerFragmetn selectedFragment);
}
