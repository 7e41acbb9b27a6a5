// Stand-in for Play services' FusedLocationProviderClient: passes on the GPS fixes of Android's own
// LocationManager (the last known one first, if any) to each LocationCallback on the given looper,
// until removeLocationUpdates. Without location permission no fixes come.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Relays GPS fixes from Android's LocationManager to each callback on the given looper, last known
 * fix first; the LocationRequest is ignored and no Task is returned, unlike Play services, which
 * honours priority and intervals.
 */
public final class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> deliver(callback, location);
        listeners.put(callback, listener);
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(looper).post(() -> {
                    if (listeners.get(callback) == listener) {
                        deliver(callback, last);
                    }
                });
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, listener, looper);
        } catch (SecurityException e) {
            listeners.remove(callback);
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private static void deliver(LocationCallback callback, Location location) {
        callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
    }
}
