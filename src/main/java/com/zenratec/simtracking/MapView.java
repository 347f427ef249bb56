/*
 * Shows one tracked SIM's position on a map. onCreate splits the '&'-joined string from extra key1
 * into date, address, user name, SIM number, latitude and longitude, parses the two coordinates,
 * and asks the map fragment for its map asynchronously. onMapReady then replaces any earlier
 * marker with a violet one titled with the user name and carrying the address as snippet. It opens
 * the marker's info window and animates the camera there at zoom level 12.
 */
package com.zenratec.simtracking;

import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Iterator;

public class MapView extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    LocationManager mlocManager;
    ArrayList<Marker> markersInMap = new ArrayList<Marker>();
    Marker myMarker = null;
    ArrayList<Polyline> linesInMap = new ArrayList<Polyline>();
    Marker selectedMarker = null;
    boolean listItemSelected = false;
    String collect;
    String username, simnum, latitude, longitude, address, date;
    int layoutName = 0;
    View custView = null;
    /**
     * Parsed coordinates, set in onCreate before the map is requested and read in onMapReady; lan
     * holds the longitude.
     */
    double lat = 0.0;
    double lan = 0.0;
    String add7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        custView = getLayoutInflater().inflate(R.layout.map, null);
        setContentView(custView);
        layoutName = R.layout.map;
        setTitle("SIM Based Tracking");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            collect = extras.getString("key1");

            //The keyname has to be same to get the value in destiantionpage
            Log.i("String mapview", collect);

        }

        simnum = "";
        username = "";
        latitude = "";
        longitude = "";
        address = "";
        date = "";


        // Needs six fields in MainActivity.map's order; fewer make the index reads throw, and with
        // no extras collect stays null, so split throws.
        String[] splitData = collect.split("&");

        date = splitData[0];

        address = splitData[1];

        username = splitData[2];

        simnum = splitData[3];
        latitude = splitData[4];
        longitude = splitData[5];


        // parseDouble throws on an empty or non-numeric value, for example when no latitude tag
        // was found.
        lat = Double.parseDouble(latitude);
        lan = Double.parseDouble(longitude);

        initializeMap();


        if (markersInMap.size() > 0) {
            Iterator itr = markersInMap.iterator();
            while (itr.hasNext()) {
                ((Marker) itr.next()).remove();
                itr.remove();

            }
        }

    }


    private void initializeMap() {

        // The map is only requested while none has been delivered; onMapReady receives it later on
        // the main thread.
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapfragment);
            mapFragment.getMapAsync(this);

        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {


        this.googleMap = googleMap;

        String titl = username + "'s Current Location";

        // chenge markers color
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lat, lan))
                .title(titl)
                .snippet(address)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));

        CameraPosition camPos = new CameraPosition.Builder()
                .target(new LatLng(lat, lan))
                .zoom(12)
                .build();

        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Removing the previous marker keeps a single marker if onMapReady runs again.
        if (myMarker != null) {
            myMarker.remove();
        }
        Log.d("Initial map getready ", " , New");
        myMarker = googleMap.addMarker(markerOptions);

        // Opening the info window shows the title and address without a tap.
        myMarker.showInfoWindow();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));


    }

}
