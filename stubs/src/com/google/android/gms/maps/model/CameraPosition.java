package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition, which is not available here. Only the target and the
 * zoom that the code sets.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng location) {
            target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
