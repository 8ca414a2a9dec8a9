package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback, which is not available here. Receives the map
 * once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
