// Stand-in for Google Maps: no map is drawn; markers and camera are kept and shown as text.
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean removed;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void showInfoWindow() {}

    @Override
    public String toString() {
        return options.title + "\n" + options.snippet + "\n" + options.position;
    }
}
