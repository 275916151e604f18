// Stand-in for the Baidu location SDK's LocationClientOption: the client's settings (only scanSpan has an effect).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setCoorType(String coorType) {
    }

    /** Interval between fixes in ms; below 1000 only one fix is reported per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }
}
