// Stand-in for the Baidu map SDK's UiSettings: gesture switches (recorded only).
package com.baidu.mapapi.map;

public class UiSettings {
    boolean overlookingGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
