// Stand-in for the Baidu map SDK's MarkerOptions: describes a Marker. Like the SDK, adding one without a position or
// icon fails.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Collects marker fields; createOverlay rejects a missing position or icon.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Ignored, unlike the SDK, which makes markers draggable.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalStateException("marker position is not set");
        }
        if (icon == null) {
            throw new IllegalStateException("marker icon is not set");
        }
        return new Marker(position, icon, title, extraInfo);
    }
}
