/*
 * Stand-in for Baidu's location SDK (a device service that can't be had): a position fix, made from
 * the fix that Android's LocationManager holds.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location mLocation;

    BDLocation(Location location) {
        mLocation = location;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public float getRadius() {
        return mLocation.getAccuracy();
    }
}
