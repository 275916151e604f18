package com.garnevia.sslapp;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;

/**
 * Draws a list of points of one kind on the map; returns whether anything was drawn.
 */
public interface IMapShowInfo<T> {
    boolean showInfoOnMap(MapView mapView, ArrayList<T> data, boolean isShowMapCenter);
}
