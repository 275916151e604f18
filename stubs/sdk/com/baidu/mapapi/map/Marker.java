// Stand-in for the Baidu map SDK's Marker: an icon at a position, shown by MapView as a tappable child view.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final String title;
    final Bundle extraInfo;
    ImageView view;

    Marker(LatLng position, BitmapDescriptor icon, String title, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
