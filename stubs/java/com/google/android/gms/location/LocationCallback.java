// Stand-in for Play services' LocationCallback: the app subclasses it to receive fixes.
package com.google.android.gms.location;

public class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}
