package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps' CameraUpdateFactory, which is not available here. Only the update
 * that the code makes.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
