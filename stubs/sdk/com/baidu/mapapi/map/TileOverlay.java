// Stand-in for the Baidu map SDK's TileOverlay: a tile layer on the map (kept in the map's list, not drawn).
package com.baidu.mapapi.map;

public class TileOverlay {
    private final BaiduMap map;
    final TileOverlayOptions options;

    TileOverlay(BaiduMap map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void removeTileOverlay() {
        map.tileOverlays.remove(this);
    }
}
