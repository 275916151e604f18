// Stand-in for the Baidu map SDK's Projection: map position <-> view pixel. A linear projection around the map
// status target, where one pixel is 2^(18 - zoom) metres, centred in the view less the map's view padding.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private static final double METRES_PER_DEGREE = 111320;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return METRES_PER_DEGREE / Math.pow(2, 18 - map.status.zoom);
    }

    private double lngFactor() {
        return Math.cos(Math.toRadians(map.status.target.latitude));
    }

    public Point toScreenLocation(LatLng p) {
        MapStatus s = map.status;
        double k = pixelsPerDegree();
        return new Point((int) Math.round(map.centerX() + (p.longitude - s.target.longitude) * k * lngFactor()),
                (int) Math.round(map.centerY() - (p.latitude - s.target.latitude) * k));
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = map.status;
        double k = pixelsPerDegree();
        return new LatLng(s.target.latitude - (p.y - map.centerY()) / k,
                s.target.longitude + (p.x - map.centerX()) / (k * lngFactor()));
    }
}
