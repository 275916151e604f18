// Stand-in for the Baidu map SDK's TileProvider: the source of a tile layer.
package com.baidu.mapapi.map;

public interface TileProvider {
}
