// Stand-in for Google Maps' CameraUpdate: where the camera is asked to go, and the zoom if one is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    /** The zoom asked for, or null when the update keeps the current zoom. */
    public Float getZoom() {
        return zoom;
    }
}
