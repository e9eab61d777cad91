/* Stand-in for Baidu's map SDK (a map renderer that can't be had):
 * keeps its markers and where it looks, and calls its marker
 * listener when a marker is tapped; the user's position is not drawn. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private OnMarkerClickListener mMarkerListener;
    private MapStatus mStatus = new MapStatus(null, 12f);

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.target != null ? update.target : mStatus.target,
                update.zoom != null ? update.zoom : mStatus.zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    /** The user taps the marker. */
    public boolean tap(Marker marker) {
        return mMarkers.contains(marker) && mMarkerListener != null && mMarkerListener.onMarkerClick(marker);
    }
}
