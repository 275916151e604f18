// Stand-in for the Baidu map SDK's Tile: one tile image (the app only declares a field of this type).
package com.baidu.mapapi.map;

public class Tile {
}
