// Stand-in for Google Maps: no map is drawn; markers and camera are kept and shown as text.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
