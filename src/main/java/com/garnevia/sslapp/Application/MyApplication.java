package com.garnevia.sslapp.Application;

import android.app.Application;

import com.garnevia.sslapp.AutoUpdate.Bean.VersionResult;

public class MyApplication extends Application {
    /** The last update-check result; null until a check answers, or when it failed. */
    private static VersionResult version;

    public static void setVersion(VersionResult result) {
        version = result;
    }

    public static VersionResult getVersion() {
        return version;
    }
}
