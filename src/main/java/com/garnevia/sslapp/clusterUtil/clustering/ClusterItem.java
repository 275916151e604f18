/*
 * A map item that can be grouped: its position and the icon used when it stands alone.
 */
package com.garnevia.sslapp.clusterUtil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的点：位置和单独显示时的图标
 */
public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
