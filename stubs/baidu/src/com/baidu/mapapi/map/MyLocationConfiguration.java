/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * how the user's position is drawn, which this map does not draw. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
