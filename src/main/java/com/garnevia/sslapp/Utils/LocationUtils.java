/*
 * Lazily created singleton that keeps the last BDLocation handed to setLatlng. getLat and getLon
 * return 0 while none is stored.
 */
package com.garnevia.sslapp.Utils;

import com.baidu.location.BDLocation;

/**
 * Holds the last Baidu location (BD09LL) that LocationServer received; 0,0 until the first fix.
 */
public class LocationUtils {
    private static LocationUtils instance;
    private BDLocation latlng;

    private LocationUtils() {
    }

    /**
     * synchronized keeps two first callers from creating two instances.
     */
    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void setLatlng(BDLocation location) {
        latlng = location;
    }

    public BDLocation getLatlng() {
        return latlng;
    }

    public double getLat() {
        return latlng == null ? 0 : latlng.getLatitude();
    }

    public double getLon() {
        return latlng == null ? 0 : latlng.getLongitude();
    }
}
