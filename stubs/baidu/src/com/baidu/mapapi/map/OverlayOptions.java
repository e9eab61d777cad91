/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * what an overlay added to the map is made from. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
