// Stand-in for the Baidu map SDK's UiSettings: gesture switches (the stand-in map has no overlooking gesture).
package com.baidu.mapapi.map;

public class UiSettings {
    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
