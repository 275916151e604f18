// Stand-in for the Baidu map SDK's TileOverlayOptions: a tile layer's provider and area (the stand-in map does not
// fetch tiles, so neither is kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class TileOverlayOptions {
    public TileOverlayOptions tileProvider(TileProvider provider) {
        return this;
    }

    public TileOverlayOptions setPositionFromBounds(LatLngBounds bounds) {
        return this;
    }
}
