// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a route end point (longitude first).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    public enum CoordinateType { BD09LL }

    private final double longitude;
    private final double latitude;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coType) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
