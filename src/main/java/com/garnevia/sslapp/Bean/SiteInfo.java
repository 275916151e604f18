/*
 * Bean for one facility point on the map. Unlike MapInfo.Result, it holds coordinates as doubles,
 * so getLatlng never parses text, and a coordinate that is never set reads as 0.0.
 */
package com.garnevia.sslapp.Bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 场所（便民设施）：类型（spot、toilet、parking……）、名称和坐标
 */
public class SiteInfo implements Serializable {
    private String type;
    private String name;
    private double latitude;
    private double longitude;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Builds a new LatLng on each call, latitude first.
     */
    public LatLng getLatlng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String toString() {
        return "SiteInfo{type='" + type + "', name='" + name + "', latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
