/*
 * Requests both the fine and the coarse location permissions when fine location is not yet
 * granted.
 */
package com.garnevia.sslapp.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {
    /**
     * Answered in MapFragmentModel.onRequestPermissionsResult, which takes 2 as the location request.
     */
    private static final int REQUEST_LOCATION = 2;
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 没有定位权限时申请
     */
    public static void verifyLocationPermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Asks asynchronously and returns before the user decides. The answer arrives in the
            // activity's onRequestPermissionsResult with request code 2.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }
}
