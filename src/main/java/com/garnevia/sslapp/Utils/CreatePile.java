/*
 * Clusters map points that lie close together on screen. FindPile and FindPileForSite copy each
 * item's LatLng into a list parallel to the items and share the generic find. find projects the
 * points to screen pixels through the current map Projection, so the groups change with zoom and
 * pan.
 */
package com.garnevia.sslapp.Utils;

import android.graphics.Point;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.SiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合：找出屏幕上挤在一起的点
 */
public class CreatePile {
    /**
     * Points closer than this many screen pixels on both axes to a group's first point join the group.
     */
    private static final int PILE_DISTANCE = 50;

    public ArrayList<List<MapInfo.Result>> FindPile(ArrayList<MapInfo.Result> data, Projection projection) {
        List<LatLng> positions = new ArrayList<>();
        for (MapInfo.Result result : data) {
            positions.add(result.getLatlng());
        }
        return find(data, positions, projection);
    }

    public ArrayList<List<SiteInfo>> FindPileForSite(ArrayList<SiteInfo> data, Projection projection) {
        List<LatLng> positions = new ArrayList<>();
        for (SiteInfo site : data) {
            positions.add(site.getLatlng());
        }
        return find(data, positions, projection);
    }

    /**
     * Groups of two or more points, each led by the first point not yet in a group, in list order.
     */
    private <T> ArrayList<List<T>> find(List<T> data, List<LatLng> positions, Projection projection) {
        ArrayList<List<T>> piles = new ArrayList<>();
        // Marks items already placed in a group, so each item joins at most one group.
        boolean[] used = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            if (used[i]) {
                continue;
            }
            Point first = projection.toScreenLocation(positions.get(i));
            List<T> pile = new ArrayList<>();
            pile.add(data.get(i));
            for (int j = i + 1; j < data.size(); j++) {
                Point other = projection.toScreenLocation(positions.get(j));
                // Distance is measured to the group's first point only, not chained from point to
                // point. Example with 50: A(0,0), B(30,40) and C(60,0) give [A,B]. C is 60 px from
                // A on x, so it stays out, later forms a one-item group and is dropped.
                if (!used[j] && Math.abs(other.x - first.x) < PILE_DISTANCE && Math.abs(other.y - first.y) < PILE_DISTANCE) {
                    used[j] = true;
                    pile.add(data.get(j));
                }
            }
            if (pile.size() > 1) {
                piles.add(pile);
            }
        }
        return piles;
    }
}
