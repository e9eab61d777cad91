/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * makes a marker's image. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
