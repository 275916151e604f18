/*
 * Reorders a list of coordinates in place so that points nearer a reference point come first,
 * using the map SDK's distance between two coordinates.
 */
package com.garnevia.sslapp.Utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;

public class seqencingUtils {
    /**按到依据点的距离从近到远排序
     *
     * @param data  排序的集合
     * @param start 依据点的坐标
     */
    public void bubble_sort(ArrayList<LatLng> data, LatLng start) {

        int len = data.size();
        for (int out = 0; out < len; out++) {
            // Each later point that is nearer than the one at out is swapped into that slot, so
            // after a pass the slot holds the nearest remaining point; for example, distances 5,
            // 2, 3 become 2, 5, 3 on the first pass and 2, 3, 5 on the second, and equal distances
            // are never swapped.
            for (int in = out+1; in < len; in++) {
                LatLng data_out = data.get(out);
                LatLng data_in = data.get(in);
                double distanceOfOut = DistanceUtil.getDistance(data_out,start);
                double distanceOfIn = DistanceUtil.getDistance(data_in, start);
                if ( distanceOfOut> distanceOfIn) {// in处的比out处更近，
                    // 交换
                    data.set(out, data_in);
                    data.set(in, data_out);
                }
            }
        }
    }


}
