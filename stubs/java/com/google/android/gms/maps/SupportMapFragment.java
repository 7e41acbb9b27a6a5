// Stand-in for Google Maps' SupportMapFragment: no map is drawn; its view is an empty View, and
// getMapAsync hands each callback this fragment's one GoogleMap on the main thread once that view
// exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean viewCreated;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return new View(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (viewCreated) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    /** The map that getMapAsync hands out. */
    public GoogleMap getMap() {
        return map;
    }

    private void deliver(OnMapReadyCallback callback) {
        mainHandler.post(() -> callback.onMapReady(map));
    }
}
