/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * a marker the map keeps. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker {
    private final BitmapDescriptor mIcon;
    private Bundle mExtraInfo;

    Marker(MarkerOptions options) {
        mIcon = options.icon;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
