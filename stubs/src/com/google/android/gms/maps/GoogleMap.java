package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap, which is not available here. Draws nothing; keeps the map
 * type, the traffic setting, the camera position and the markers added.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * Null until the camera is first moved.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Stand-in only: the markers added, in order.
     */
    public List<Marker> getMarkers() {
        return markers;
    }
}
