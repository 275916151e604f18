// Stand-in for the Baidu map SDK's TileOverlay: a tile layer on the map (kept in the map's list, not drawn).
package com.baidu.mapapi.map;

public class TileOverlay {
    private final BaiduMap map;

    TileOverlay(BaiduMap map) {
        this.map = map;
    }

    public void removeTileOverlay() {
        map.tileOverlays.remove(this);
    }
}
