/*
 * Converts between latitude/longitude and planar x/y inside a square world whose side is
 * mWorldWidth, using spherical Mercator formulas in which y grows southward.
 */
package com.garnevia.sslapp.clusterUtil.projection;

import com.baidu.mapapi.model.LatLng;

/**
 * 经纬度与xy坐标之间的相互转换
 */

public class SphericalMercatorProjection {

    final double mWorldWidth;

    public SphericalMercatorProjection(double worldWidth) {
        mWorldWidth = worldWidth;
    }

    /**
     * 得到对应的xy坐标
     */
    public Point toPoint(LatLng latLng) {
        // Longitude −180..180 maps to x 0..1 before scaling, so longitude 90 gives 0.75; latitude
        // 0 gives siny 0 and log(1) = 0, so y is 0.5.
        double x = latLng.longitude / 360 + .5;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;

        return new Point(x * mWorldWidth, y * mWorldWidth);
    }

    /**
     * 将xy 的坐标转成经纬度坐标
     */
    public LatLng toLatLng(Point point) {
        double x = point.x / mWorldWidth - 0.5;
        double lng = x * 360;

        double y = .5 - (point.y / mWorldWidth);
        // This inverts toPoint: a point.y of half the world width gives y 0, exp(0) = 1, atan(1)
        // is 45°, doubled to 90°, so the latitude is 0.
        double lat = 90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2);

        return new LatLng(lat, lng);
    }
}
