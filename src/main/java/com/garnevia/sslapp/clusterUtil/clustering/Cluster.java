/*
 * A group of nearby map items drawn as one marker at a single position, with its item count.
 */
package com.garnevia.sslapp.clusterUtil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 聚合点：一组相近的点，显示在一个位置上
 */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
