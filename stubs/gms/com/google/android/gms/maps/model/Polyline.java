// Stand-in for Google Maps: a type only, no line is drawn.
package com.google.android.gms.maps.model;

public class Polyline {
}
