package com.garnevia.sslapp.Base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens. Subclasses that live on AppManager's stack implement
 * CoreActvity themselves and register with AppManager.
 */
public class DefaultBaseActivity extends AppCompatActivity {

    public void CoreFinish() {
        finish();
    }
}
