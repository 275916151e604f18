// Stand-in for the Baidu map SDK's UrlTileProvider: tiles from a URL template with {x}, {y}, {z}. The stand-in map
// does not fetch tiles.
package com.baidu.mapapi.map;

public abstract class UrlTileProvider implements TileProvider {
    public abstract String getTileUrl();

    public abstract int getMinDisLevel();

    public abstract int getMaxDisLevel();
}
