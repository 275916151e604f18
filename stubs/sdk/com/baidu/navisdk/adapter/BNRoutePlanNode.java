// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a route end point (longitude first).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    public enum CoordinateType { BD09LL, GCJ02, WGS84 }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coType = coType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CoordinateType getCoordinateType() {
        return coType;
    }
}
