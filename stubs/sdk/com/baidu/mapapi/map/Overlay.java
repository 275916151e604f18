// Stand-in for the Baidu map SDK's Overlay: something drawn on the map (marker, polyline) that can be removed.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
