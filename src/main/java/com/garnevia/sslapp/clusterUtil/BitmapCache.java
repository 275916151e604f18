/*
 * Holds map marker icons as static BitmapDescriptors, each created from a mipmap resource when the
 * class is first initialized. Every use therefore shares the same descriptor instance for a given
 * icon. The seller field is a static slot for a marker-view binding; it is never assigned here and
 * starts as null.
 */
package com.garnevia.sslapp.clusterUtil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ViewMarkerBinding;

public class BitmapCache {
    /**
     * These fields are public and not final, so any code can replace a descriptor, and every later
     * reader then sees the replacement.
     */
    public static BitmapDescriptor attractions = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_attractions);
    public static BitmapDescriptor icon_village = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_village);
    public static BitmapDescriptor icon_shooting = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_shooting);
    public static BitmapDescriptor icon_wc = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_wc);
    public static BitmapDescriptor icon_parking = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_parking);
    public static BitmapDescriptor busstation = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_busstation);
    public static BitmapDescriptor bank = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_bank);
    public static BitmapDescriptor gas = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_gas);
    public static BitmapDescriptor icon_pharmacy = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_pharmacy);
    public static BitmapDescriptor hospital = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_hospital);
    public static BitmapDescriptor shopping = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_shopping);
    public static BitmapDescriptor ktv = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_ktv);
    public static BitmapDescriptor atm = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_atm);
    public static BitmapDescriptor other = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_other);
    /**
     * A binding held in a static field keeps its views, and their context, reachable until the
     * field is replaced.
     */
    public static ViewMarkerBinding seller;
}
