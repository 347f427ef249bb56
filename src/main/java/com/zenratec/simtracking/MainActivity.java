/*
 * Shows the latest reported position of one tracked SIM. onCreate unpacks an '&'-separated string
 * from the launching intent into server, account, SIM number, user, password and display name. It
 * then calls FindRes, which sends these to the server with Volley while a progress dialog is
 * shown. A reply containing a <device> tag is cut at that tag and handed to main(), which pulls
 * address, datetime, fleetid, latitude and longitude with Jsoup and fills the date, 12-hour time,
 * address and user views. Buttons let the user dial or text the SIM, map() forwards the parsed
 * values to MapView, and Back opens AddSim with the second extra, while full-screen and banner ads
 * load alongside.
 */
package com.zenratec.simtracking;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {

    /**
     * Trimmed text from the message field, set on each Send tap and used as the SMS body.
     */
    String phone4;
    Button button;
    EditText p4;
    TextView tuser, tdevice, tlong, tgmt, tdate, ttime, tadd, tcreate, tacc;
    /**
     * da first holds the intent's '&'-joined payload, then main() overwrites it with the datetime
     * text; ad, lat and lon start empty and keep that value if the reply lacks their tag.
     */
    String ad, da, lat, lon, Username, Contact, Person, Company, sim1, Userphone, Remarks, SimUser1;
    /**
     * da1 is the intent's second extra, kept only to be handed back to AddSim from onBackPressed.
     */
    String user1, pass1, server1, acc1, da1;
    String fleet, iIMEI, iIMSI, SimDummy;
    TelephonyManager tManager;
    Spinner spClose;
    ArrayList<String> staffDetailsold;
    ArrayAdapter<String> StaffNameAdapterOld;
    EditText txtVehicle, txtUsername, eDno, txtCompany, txtContact, txtPerson;
    static String[] staffNameArrayOld;
    int layoutName = 0;
    private static final String TAG = "Vts Reg";
    private static final int SETTINGS_INTENT = 0;
    private static final int EXIT = 1;
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private ProgressDialog loading;


    /**
     * Full request URL, rebuilt on each FindRes call.
     */
    String conString = "";
    String iStaffOld;
    String response1, ampm;
    View custView = null;
    View mainView = null;
    /**
     * Reply text after the first <device> tag, up to any second one; set in FindRes and read by
     * main().
     */
    String part2;
    Menu defaultMenu = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        custView = getLayoutInflater().inflate(R.layout.activity_main_design, null);
        setContentView(custView);
        layoutName = R.layout.activity_main_design;
        setTitle("SIM Based Tracking");

        ad = "";
        da = "";
        lat = "";
        lon = "";
        fleet = "";
        sim1 = "";
        SimUser1 = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            da = extras.getString("key1");
            //The keyre name has to be same to get the value in destiantionpage
            da1 = extras.getString("key2");
            //The keyre name has to be same to get the value in destiantionpage
            Log.i("String da1", da1);

        }
        // The payload must have at least six '&'-separated fields in this order; fewer make the
        // index reads below throw, and a field containing '&' shifts every later one. With no
        // extras, da is still empty, and splitting it yields a single empty field, so splitData[1]
        // throws.
        String[] splitData = da.split("&");
        server1 = splitData[0];
        Log.i("Server", server1);
        acc1 = splitData[1];
        Log.i("Account ", acc1);
        sim1 = splitData[2];
        Log.i("sim ", sim1);
        user1 = splitData[3];
        Log.i("user ", user1);
        pass1 = splitData[4];

        SimUser1 = splitData[5];


        // FindRes reads server1, acc1, sim1, user1 and pass1, so it must run after the split; its
        // reply is delivered later, once onCreate has returned.
        FindRes();

        Button call = (Button) findViewById(R.id.call);


        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself; Uri.encode escapes characters such as '+' or '#' so they survive in the
                // tel: URI.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Uri.encode(sim1.trim())));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            }
        });

        button = (Button) findViewById(R.id.send);
        p4 = (EditText) findViewById(R.id.message);
        addListenerOnButton();

        //-------------------Interstital FullScreen Ad----------------------
        String fullScreenId = getString(R.string.interstitial_full_screen);
        // An empty interstitial ID ends onCreate here, so the banner below is not set up either.
        if (TextUtils.isEmpty(fullScreenId)) {
            Toast.makeText(this.getApplicationContext(), "Please mention your Interstitial Ad ID in strings.xml", Toast.LENGTH_LONG).show();
            return;
        } else {
            mInterstitialAd = new InterstitialAd(this);

            // set the ad unit ID
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);

            // Shows the full-screen ad as soon as it finishes loading.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has leaved app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.

                }
            });
        }
        //-------------------Banner Ad----------------------
        String bannerId = getString(R.string.banner_home_footer);
        // An empty banner ID only shows a toast; the banner view is then left without a request.
        if (TextUtils.isEmpty(bannerId)) {
            Toast.makeText(this.getApplicationContext(), "Please mention your Banner Ad ID in strings.xml", Toast.LENGTH_LONG).show();
        } else {
            mAdView = (AdView) findViewById(R.id.adView);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        }
    }



    /**
     * show() is called only once the ad reports it has loaded; otherwise nothing happens.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Keeps a reference to the menu and empties it; returning true still lets the menu be
     * displayed.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            defaultMenu = menu;
            menu.clear();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return true;
    }

    /**
     * Item id EXIT (1) ends the whole process with System.exit; any other id returns false so
     * default handling runs.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case EXIT:
                System.exit(0);
                return true;
        }
        return false;
    }

    /**
     * Reads the URL with a plain stream read and joins the lines with no separator, so a two-line
     * reply "a" and "b" comes back as "ab"; I/O errors propagate to the caller.
     */
    String HttpPost(String myUrl) throws Exception {
        URL url = new URL(myUrl);
        // Create connection
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        String response = "";
        String line = "";
        while ((line = reader.readLine()) != null) {
            response += line;
        }
        reader.close();
        return response;
    }

    public void FindRes() {
        Log.i("", "\n Inside 1: ");


        // The dialog cannot be cancelled by the user; each Volley callback path dismisses it.
        loading = ProgressDialog.show(this, "Please wait...", "Validating Records...", false, false);

        // server1 is used as a raw prefix, so it must already end in '?' or '&' for acc= to start
        // a parameter; only the four appended values are percent-encoded.
        conString = server1 + "acc=" + Uri.encode(acc1) + "&device=" + Uri.encode(sim1) + "&userid=" + Uri.encode(user1) + "&password=" + Uri.encode(pass1);

        try {

            StringRequest stringRequest = new StringRequest(conString,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            // the request is logged without the password
                            Log.i("REQUEST", server1 + "acc=" + acc1 + "&device=" + sim1 + "&userid=" + user1);
                            Log.i("Response", response);
                            Log.i("Response", "\"" + response + "\"");

                            // The group only wraps the literal <device>, so this splits at every
                            // such tag; fewer than two pieces means the tag was absent, which is
                            // treated as a failed login.
                            String test[] = response.split("(<device>)");
                            if (test.length < 2) {
                                loading.dismiss();
                                Toast.makeText(getBaseContext(), "Login Failed!!!", Toast.LENGTH_LONG).show();
                                return;
                            }

                            String part1 = test[0];

                            // Only the text between the first and second tag, or to the end, is
                            // kept.
                            part2 = test[1];

                            Log.i("Response 2", part2);

                            loading.dismiss();

                            // Then call Main method
                            main();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP error closes the dialog and shows a toast; no
                            // retry is made.
                            loading.dismiss();
                            Toast.makeText(getBaseContext(), "Server Connection not Established..", Toast.LENGTH_LONG).show();
                        }
                    });

            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            // Only failures while building or queueing the request land here; reply errors go to
            // the listeners above.
            System.out.print("\n Exception in find: " + e.getMessage());
            Log.i("", "\nException in find: " + e.getMessage());
        }

    }

    /**
     * Parses part2 with Jsoup's HTML parser, which accepts the XML-like fragment; each select loop
     * keeps only the last matching element's text, and a missing tag leaves the field at its
     * earlier value.
     */
    public void main() {

        Document doc = Jsoup.parse(part2);
        //------------------Parse logic-------------------------------------------------

        // parse to obtain address
        Elements tagExample = doc.select("address");

        for (Element value : tagExample) {
            System.out.println(value.text());
            ad = value.text();
        }

        // end of parsing

        // parse to obtain datetime
        Elements tagExample2 = doc.select("datetime");

        for (Element value : tagExample2) {
            System.out.println(value.text());
            da = value.text();
        }
        // end of parsing

        // parse to obtain fleetid
        Elements tagExample6 = doc.select("fleetid");

        for (Element value : tagExample6) {
            System.out.println(value.text());
            fleet = value.text();
        }
        // end of parsing

        // parse to obtain latitude
        Elements tagExample3 = doc.select("latitude");

        for (Element value : tagExample3) {
            System.out.println(value.text());
            lat = value.text();
        }
        // end of parsing


        // parse to obtain longitude
        Elements tagExample4 = doc.select("longitude");

        for (Element value : tagExample4) {
            System.out.println(value.text());
            lon = value.text();
        }
        // end of parsing


        // parse to obtain date and time separately from DateTime
        String fdateime = da;

        // Expects a datetime shaped like <date>T14:05:09+05:30: splitting at 'T' gives the date
        // and 14:05:09+05:30, and splitting at '+' gives 14:05:09 and the offset, which is read
        // but not shown. A value without 'T' or '+' makes the [1] reads throw.
        String[] datetimesplit = fdateime.split("T");
        String fdate = datetimesplit[0];
        String gtime = datetimesplit[1];

        String[] gtimesplit = gtime.split("\\+");
        String hrs = gtimesplit[0];
        String gmttime = gtimesplit[1];
        // end of parsing

        String[] timesplit = hrs.split(":");
        String hr = timesplit[0];
        String mins = timesplit[1];
        String sec = timesplit[2];

        // Hours 13 to 23 are shifted down by 12 and re-padded, keeping the rest of the time, so
        // 14:05:09 becomes 02:05:09 PM; 12 stays 12 with PM, and 00 to 11 stay unchanged with AM,
        // so midnight shows as 00.
        int val = Integer.parseInt(hr);
        if (val >= 12) {
            ampm = "PM";
            if (val > 12) hrs = String.format("%02d", val - 12) + hrs.substring(hr.length());
        } else {

            ampm = "AM";
        }
        tdate = (TextView) findViewById(R.id.t1);
        tdate.setText(fdate);


        ttime = (TextView) findViewById(R.id.time1);
        ttime.setText(hrs + " " + ampm);

        // add validation
        tadd = (TextView) findViewById(R.id.add1);
        // matches() needs the whole string to match, so the first test is just an empty check and
        // the others compare exact, case-sensitive texts. Each of the three status cases vibrates
        // and disables the Map button; a real address leaves the button as it was.
        if (ad.matches("") && ad.length() == 0) {

            tadd.setText("Sim Not Active");


            // Vibrating needs the VIBRATE permission; the empty case buzzes for 400 ms and the
            // other two for 300 ms.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(400);


            Button map = (Button) findViewById(R.id.map);
            map.setEnabled(false);

        } else if (ad.matches("Phone switched off")) {

            tadd.setText("Phone switched off");


            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(300);

            Button map = (Button) findViewById(R.id.map);
            map.setEnabled(false);
        } else if (ad.matches("out of coverage area")) {
            // The server's lowercase text is shown capitalized.
            tadd.setText("Out of Coverage Area");


            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(300);

            Button map = (Button) findViewById(R.id.map);
            map.setEnabled(false);
        } else {
            tadd.setText(ad);
        }

        // end validation

        tuser = (TextView) findViewById(R.id.user1);
        tuser.setText(SimUser1);


    }

    /**
     * Wires the Send button to text the message field's contents to sim1 through the default
     * SmsManager.
     */
    public void addListenerOnButton() {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                phone4 = p4.getText().toString().trim();

                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // With null sent and delivery intents no confirmation comes back, so the toast
                    // below only means the call returned without throwing; a missing SEND_SMS
                    // permission or a bad argument lands in the catch.
                    smsManager.sendTextMessage(sim1, null, phone4, null, null);

                    Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage().toString(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });
    }

    // map view
    String mapstring;

    public void map(View view) {
        // Field order must match the indices MapView reads: date, address, user, SIM, latitude,
        // longitude; an '&' inside any value, such as an address, would shift the later fields.
        mapstring = da + "&" + ad + "&" + SimUser1 + "&" + sim1 + "&" + lat + "&" + lon;
        Log.i(TAG, "Sim Pass Value to mainactivity" + mapstring);

        Intent pass = new Intent(this, MapView.class);

        pass.putExtra("key1", mapstring);
        startActivity(pass);


    }

    @Override
    public void onBackPressed() {

        // super is not called, so this activity is not finished; AddSim is started with da1 under
        // key1 instead.
        Intent prefIntent = new Intent(this, AddSim.class);
        prefIntent.putExtra("key1", da1);
        startActivity(prefIntent);
    }


}
