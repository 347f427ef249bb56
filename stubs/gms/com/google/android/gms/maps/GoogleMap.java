// Stand-in for Google Maps: no map is drawn; markers and camera are kept and shown as text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera;
    TextView view;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::show);
        markers.add(marker);
        show();
        return marker;
    }

    /**
     * Sets the camera at once with no animation, unlike the real map.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    /**
     * Settings from here change nothing on this map.
     */
    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    void show() {
        markers.removeIf(Marker::isRemoved);
        StringBuilder text = new StringBuilder();
        for (Marker m : markers) text.append(m).append('\n');
        if (camera != null) text.append(camera);
        if (view != null) view.setText(text.toString().trim());
    }

    public static class UiSettings {
        public void setMyLocationButtonEnabled(boolean enabled) {}
    }
}
