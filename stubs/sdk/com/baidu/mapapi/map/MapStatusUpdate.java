// Stand-in for the Baidu map SDK's MapStatusUpdate: a camera change, applied to the current status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus cur) {
        float zoom = Float.isNaN(change.zoom) ? cur.zoom : Math.max(3, Math.min(21, change.zoom));
        return new MapStatus(Float.isNaN(change.rotate) ? cur.rotate : change.rotate,
                change.target != null ? change.target : cur.target,
                Float.isNaN(change.overlook) ? cur.overlook : change.overlook, zoom);
    }
}
