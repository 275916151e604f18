/*
 * Background service that starts a Baidu LocationClient when it is created and stops it when it is
 * destroyed. The listener stores each non-null fix in the shared LocationUtils and logs the
 * coordinates. Other code reads the latest position from LocationUtils instead of binding to this
 * service.
 */
package com.garnevia.sslapp.Push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LocationUtils;

/**
 * Runs the Baidu location client while the app is up and keeps LocationUtils at the latest fix.
 */
public class LocationServer extends Service {
    private LocationClient locationClient;
    private final BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LocationUtils.getInstance().setLatlng(location);
                Log.d(Constans.LogTag, "定位=" + location.getLatitude() + "," + location.getLongitude());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu latitude/longitude, the form LocationUtils holds. 5000 is the
        // repeat interval in milliseconds, so fixes keep arriving about every five seconds.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        locationClient.unRegisterLocationListener(listener);
        // The listener registered in onCreate is removed first, then the client stops before the
        // service itself is torn down.
        locationClient.stop();
        super.onDestroy();
    }
}
