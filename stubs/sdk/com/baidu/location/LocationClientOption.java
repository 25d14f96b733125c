// Stand-in for the Baidu location SDK's client options.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
