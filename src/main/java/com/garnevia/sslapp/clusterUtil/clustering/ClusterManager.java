/*
 * Groups map items whose projected positions lie close together at the current zoom and draws one
 * marker per group: the item's own icon for a group of one, a count badge otherwise. Items are
 * added with addItems and drawn by MustCluster; as a map status listener it redraws when a map
 * change finishes at a new zoom. The markers map ties each drawn marker to its group, so
 * onMarkerClick can route a click to the item listener or the group listener.
 */
package com.garnevia.sslapp.clusterUtil.clustering;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.clusterUtil.projection.Point;
import com.garnevia.sslapp.clusterUtil.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 点聚合管理：在当前缩放级别下，彼此相距不到 MAX_DISTANCE_AT_ZOOM 像素的点合成一个带数量的聚合点，
 * 单独的点用自己的图标。缩放级别改变后重新聚合；点击标记时交给单点或聚合点的监听。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    /**
     * Span of one cluster in pixels of a Mercator world 256 * 2^zoom pixels wide: an item takes the free items within
     * half of it on each axis.
     */
    private static final int MAX_DISTANCE_AT_ZOOM = 100;

    private Context context;
    private BaiduMap baiduMap;
    private List<T> items = new ArrayList<>();
    private Map<Marker, Cluster<T>> markers = new HashMap<>();
    /**
     * Zoom of the last clustering; -1 before the first, so the first finished map change always
     * triggers one.
     */
    private float clusterZoom = -1;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.baiduMap = baiduMap;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /**
     * Drops the items; the markers on the map stay until the next clustering.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    /**
     * 立即在当前缩放级别下重新聚合并重画标记
     */
    public void MustCluster() {
        // Old markers leave the map before new ones are added, so after the call each item is
        // shown by one marker only.
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        clusterZoom = baiduMap.getMapStatus().zoom;
        for (Cluster<T> cluster : cluster(items, clusterZoom)) {
            // A one-item cluster uses the item's own icon; larger ones get a badge with the count,
            // so a cluster of 5 items shows "5".
            BitmapDescriptor icon = cluster.getSize() == 1 ? cluster.getItems().iterator().next().getBitmapDescriptor()
                    : countIcon(cluster.getSize());
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            markers.put(marker, cluster);
        }
    }

    /**
     * Groups the items, in order: each item not yet taken starts a cluster at its own position and takes every free
     * item that lies within half the span of it on both axes at this zoom.
     */
    private static <T extends ClusterItem> List<Cluster<T>> cluster(Collection<T> items, float zoom) {
        // Grouping is greedy and depends on item order: a cluster sits at its first item's
        // position, and other items are compared with that item only, not with each other. At zoom
        // 10 the half span is 50 pixels; items at projected x 100, 140 and 160 with the same y
        // give clusters {100, 140} and {160}, because 160 is 60 from 100 even though it is only 20
        // from 140.
        SphericalMercatorProjection projection = new SphericalMercatorProjection(256 * Math.pow(2, zoom));
        double half = MAX_DISTANCE_AT_ZOOM / 2.0;
        // Working copy; taking items out of it keeps each item in one cluster only and lets the
        // loop end once all are taken.
        List<T> free = new ArrayList<>(items);
        List<Cluster<T>> clusters = new ArrayList<>();
        while (!free.isEmpty()) {
            T first = free.remove(0);
            Point firstPoint = projection.toPoint(first.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(first.getPosition());
            cluster.items.add(first);
            // The iterator's remove drops taken items during the scan without a
            // ConcurrentModificationException.
            for (Iterator<T> it = free.iterator(); it.hasNext(); ) {
                T other = it.next();
                Point otherPoint = projection.toPoint(other.getPosition());
                if (Math.abs(otherPoint.x - firstPoint.x) <= half && Math.abs(otherPoint.y - firstPoint.y) <= half) {
                    cluster.items.add(other);
                    it.remove();
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private BitmapDescriptor countIcon(int size) {
        // The view is inflated without a parent and only rendered into a bitmap; the layout's root
        // must be a TextView, or the cast fails.
        TextView pile = (TextView) LayoutInflater.from(context).inflate(R.layout.view_map_pile, null);
        pile.setText(String.valueOf(size));
        return BitmapDescriptorFactory.fromView(pile);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Pans and rotations at the same zoom keep the existing markers; only a zoom change
        // reclusters.
        if (status.zoom != clusterZoom) {
            MustCluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) {
            // Markers this manager did not draw return false, reporting the click as not handled.
            return false;
        }
        if (cluster.getSize() == 1) {
            // With no listener set, false is returned, so the click counts as not handled.
            return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
