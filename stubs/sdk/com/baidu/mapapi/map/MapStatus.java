// Stand-in for the Baidu map SDK's MapStatus: the camera (target, zoom, overlook, rotate) and its builder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;

    MapStatus(float rotate, LatLng target, float overlook, float zoom) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
    }

    /** Fields left unset keep the map's current value when the status is applied. */
    public static final class Builder {
        private float rotate = Float.NaN, overlook = Float.NaN, zoom = Float.NaN;
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom);
        }
    }
}
