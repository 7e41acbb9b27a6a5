// Stand-in for Google Maps' LatLng: a plain latitude/longitude pair. Its toString() text is what the
// app writes into TextViews and parses back, so it keeps the form "lat/lng: (lat,lng)".
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
