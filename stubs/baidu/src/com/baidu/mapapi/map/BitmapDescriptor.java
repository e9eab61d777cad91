/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * a marker's image, by its resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
