/*
 * An immutable pair of projected x and y coordinates.
 */
package com.garnevia.sslapp.clusterUtil.projection;

/**
 * 投影后的xy坐标
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
