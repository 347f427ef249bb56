/*
 * Shows the SIM entries kept in the local SQLite database, lets the user add or delete them, and
 * passes the chosen entry on to MainActivity. onCreate splits the "key1" extra into four
 * &-separated fields, builds DaoSim (which creates the table), loads the rows through
 * parseResponseForNeighbours1 and binds them to the list through MyAdapter. Add, Delete and the
 * "Create Demo" menu item write through DaoSim and then call refresh. refresh relaunches this
 * activity with the same key1, so the list is rebuilt from the database. A banner ad loads only
 * when its id string is non-empty, and its pause, resume and destroy follow the activity's
 * lifecycle.
 */
package com.zenratec.simtracking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AddSim extends AppCompatActivity {
    /**
     * GET is the item id given to the "Create Demo" menu entry and matched again in
     * onOptionsItemSelected.
     */
    private static final int GET = 0, BACK = 1;
    /**
     * Records which layout was inflated, so onCreateOptionsMenu adds the demo entry only while the
     * addsim screen is showing.
     */
    int layoutName = 0;

    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * DaoSim opens, uses and closes this handle inside each of its methods, so it does not stay
     * open between calls.
     */
    SQLiteDatabase srDB = null;
    View custView = null, mainView = null, mapView = null;
    DaoSim Dao = null;
    View neighbourView = null;
    private List<SimData> lstStaff1 = null;
    ArrayList<SimData> users = null;
    private static final String TAG = "Vts Reg";

    EditText txtUsername, txtUserphone, txtId;
    EditText sAcc, sPass, sSim, sUser;
    ListView listView;
    /**
     * server1, acc1, user1 and pass1 are the fields split from key1, and da1 keeps the raw key1
     * string for relaunching. SimDummy and SimUser are overwritten both by the adapter while rows
     * render and by the click handler.
     */
    String SimDummy, SimUser,s,server1, acc1, user1, pass1, sim1, da1;
    private ProgressDialog loading;
    ArrayList<SimData> simData;
    boolean listItemSelected = false;
    SimData selectedLocation = null;
    ArrayList<SimData> lstStaffs1 = new ArrayList<SimData>();
    private List<SimData> lstStaff2 = null;
    private List<SimData> lstStaffs2 = null;
    /**
     * One instance is reused by Add, which sets user and SIM, and by Delete, which sets only the
     * ID, so it can carry leftover fields from an earlier call.
     */
    SimData sd1 = new SimData();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        mainView = getLayoutInflater().inflate(R.layout.addsim, null);
        setContentView(mainView);

        layoutName = R.layout.addsim;
        txtUsername = (EditText)	findViewById(R.id.txtUserName);
        txtUserphone = (EditText)	findViewById(R.id.txtUserphone);

        // da1 is set only when extras exist; the split below then needs a string with at least
        // four &-separated fields.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            da1= "";
            da1 = extras.getString("key1");
            Log.i("String da", "key1 received");
        }

        // key1 holds server&account&user&password
        s=da1;
        // For example, "srv&acc&usr&pwd" gives server1 "srv", acc1 "acc", user1 "usr" and pass1
        // "pwd"; any fields after the fourth are ignored.
        String [] separated = s.split("&");
        server1 = separated[0];
        acc1 = separated[1];
        user1 = separated[2];
        pass1 = separated[3];

        // Constructing DaoSim creates the SIMDATA table, so the read on the next line has a table
        // to query even on first launch.
        Dao = new DaoSim(this);

        users = parseResponseForNeighbours1();

        Log.i(TAG, "Value of vts: "+lstStaff1);

        // The list is wired up only when at least one row exists, so an empty table leaves
        // listView without an adapter or click handler.
        if (users != null && users.size() > 0) {
            populateListView();
        }

        // When the banner id string is empty, a toast asks for it and onCreate returns before the
        // ad view is fetched, leaving mAdView null; the null checks in onPause, onResume and
        // onDestroy cover that case.
        if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
            Toast.makeText(getApplicationContext(), "Please mention your Banner Ad ID in strings.xml", Toast.LENGTH_LONG).show();
            return;
        }

                                 mAdView = (AdView) findViewById(R.id.adView);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                // Every callback except onAdOpened is empty, and that one only
                                // calls super, so ad events change no state here.
                                mAdView.setAdListener(new AdListener() {



                                    @Override
                                    public void onAdLoaded() {
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        super.onAdOpened();

                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }

                                });

                                mAdView.loadAd(adRequest);

    }

    /**
     * The interstitial is shown only after it reports that it has finished loading.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public void onPause()
{
   if (mAdView != null)
   {
      mAdView.pause();
       }
    super.onPause();
}

    /** Called when returning to the activity */
    @Override
    public void onResume()
{
    super.onResume();
    if (mAdView != null)
   {
       mAdView.resume();
   }
}

    /** Called before the activity is destroyed */
    @Override
   public void onDestroy()
     {
         // The banner is destroyed before super.onDestroy so it releases its resources while the
         // activity still exists.
         if (mAdView != null)
         {
             mAdView.destroy();
         }
       super.onDestroy();
     }

    /**
     * Kept so the click handlers can rebuild the menu later without waiting for the system to pass
     * it in again.
     */
    Menu defaultMenu = null;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            defaultMenu = menu;
            // Clearing first stops the repeated calls from the click handler and from
            // onOptionsItemSelected from adding a second "Create Demo" item.
            menu.clear();

            if(layoutName == R.layout.addsim) {
                menu.add(Menu.NONE, GET, Menu.NONE, "Create Demo");
            }
            switch (layoutName) {
                case R.layout.addsim:
                    break;

            }

        }
        catch (Exception e) {
            // Any exception is logged, and true is still returned so the menu is shown.
            Log.i(TAG, e.toString());
        }
        return true;
    }


    /**
     * Goes through onRestart, which starts a new AddSim and finishes this one.
     */
    public void refresh() {
        onRestart();
    }

    /**
     * This also runs whenever the user comes back to this activity from another one, such as
     * MainActivity. Each return therefore starts a fresh AddSim with the saved key1 and finishes
     * the old one, reloading the list from the database.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent i = new Intent(AddSim.this, AddSim.class);
        i.putExtra("key1",da1);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            // Inserts the fixed demo row, then relaunches so the new row appears; the toast is
            // shown after the relaunch has been requested.
            case GET:
                 Dao.InsertDummy();
               refresh();
                Toast.makeText(getBaseContext(), "Demo Activated...", Toast.LENGTH_LONG).show();
                   if (defaultMenu != null) {
                    onCreateOptionsMenu(defaultMenu);
                }
                return true;

        }
        // Returning false leaves items other than GET to the default handling.
        return false;
    }

    private void populateListView(){
        listView = (ListView)findViewById(R.id.listView1);
        MyAdapter arrayAdapter1 = new MyAdapter(getApplicationContext(), R.id.listView1,users);
        listView.setAdapter(arrayAdapter1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                listItemSelected = true;
                // The row is read from users by position, so it matches the clicked row whatever
                // the adapter last wrote into SimDummy.
                selectedLocation = users.get(position);
                SimDummy = users.get(position).getSim();
                SimUser = users.get(position).getUser();
                // With key1 "srv&acc&usr&pwd" and a row with SIM "S" and user "U", sim3 is
                // "srv&acc&S&usr&pwd&U". The SIM goes third, so the field order differs from key1,
                // which is passed unchanged as key2.
                String sim3=server1 + "&" + acc1 + "&" + SimDummy + "&" + user1 + "&" + pass1+ "&" + SimUser;
                SimDummy="";
                Log.i(TAG, "Sim Pass Value to mainactivity"+server1 + "&" + acc1 + "&" + user1 + "&" + SimUser);

                 Intent i3 = new Intent(AddSim.this, MainActivity.class);
                i3.putExtra("key1", sim3);
                i3.putExtra("key2", da1);
                startActivity(i3);


                if (defaultMenu != null) {
                    onCreateOptionsMenu(defaultMenu);
                }
            }
        });
    }

    /**
     * Inflates a new list_items row for every position instead of reusing convertView. It fills in
     * the name, the SIM and "ID : n", and alternates the background colour by position.
     */
    class MyAdapter extends ArrayAdapter<SimData> {

        ArrayList<SimData> simData;

        public MyAdapter(Context context, int resource, ArrayList<SimData> simData) {
            super(context, resource, simData);
            this.simData = simData;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.list_items, parent, false);
            TextView txtUsername = (TextView) row.findViewById(R.id.name);
            TextView txtUserSim = (TextView) row.findViewById(R.id.simnum);
            TextView txtId = (TextView) row.findViewById(R.id.idnum);

            txtUsername.setText(this.simData.get(position).getUser());
            txtUserSim.setText(this.simData.get(position).getSim());
            txtId.setText("ID : "+this.simData.get(position).getID());
            // Each rendered row overwrites the activity's SimDummy and SimUser, so after drawing
            // they hold whichever row was drawn last.
            SimDummy ="";
            SimDummy = this.simData.get(position).getSim();
            SimUser =this.simData.get(position).getUser();
            // Positions 0, 2, 4 and so on get the first colour, and odd positions get the second.
            if (position % 2 == 0) {
                row.setBackgroundColor(Color.parseColor("#F3FFFF"));

            } else {
                row.setBackgroundColor(Color.parseColor("#FAF8FC"));

            }
            return row;
        }

        /**
         * Returns an unfilled row; its only effect on state is setting SimDummy and SimUser from
         * the given position.
         */
        public View getViewData(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.list_items, parent, false);

            SimDummy ="";
             SimDummy = this.simData.get(position).getSim();
            SimUser =this.simData.get(position).getUser();

            return row;
        }

    }



    /**
     * Copies each stored row into a new SimData, field by field. An empty table yields an empty
     * list rather than null, because GetAllSim always returns a list.
     */
    private ArrayList<SimData> parseResponseForNeighbours1() {

        ArrayList<SimData> statusData1 = new ArrayList<SimData>();

        // lstStaff1 keeps the DAO's own list, while the returned list holds separate copies.
        lstStaff1 = Dao.GetAllSim();

        if (lstStaff1.size() > 0) {
            for (int i = 0; i < lstStaff1.size(); i++) {
                SimData sd = new SimData();
                sd.setUser(lstStaff1.get(i).getUser());
                sd.setSim(lstStaff1.get(i).getSim());
                sd.setID(lstStaff1.get(i).getID());


                Log.i(TAG, "User Name : " + lstStaff1.get(i).getUser());
                Log.i(TAG, "User Sim: " + lstStaff1.get(i).getSim());
                Log.i(TAG, "User ID: " + lstStaff1.get(i).getID());

                statusData1.add(sd);

            }
        }
        Log.i(TAG, "inside response 7");
        return statusData1;

    }

    /**
     * Takes a View so it can be bound as a click handler from the layout. Both fields are trimmed
     * and must be non-empty, and the phone field must be exactly 10 characters long. The value is
     * stored with "91" in front, so a 10-character entry becomes a 12-character SIM string.
     */
    public void Add(View view)
    {
        String s1 = txtUsername.getText().toString().trim();
        String s2 = txtUserphone.getText().toString().trim();

        if ( s1.matches("") ||  s2.matches(""))
        {
            Toast.makeText(getBaseContext(), "Please Enter the Value", Toast.LENGTH_LONG).show();
        }

        else if (s2.length()!=10)
        {
            Toast.makeText(getBaseContext(), "Enter 10 Digit Mobile Number", Toast.LENGTH_LONG).show();
        }

        else
        {
            sd1.setUser(s1);
            sd1.setSim("91"+s2);
            Dao.AddSim(sd1);
            txtUsername.setText("");
            txtUserphone.setText("");
            // The relaunch rebuilds the list so it includes the new row; the fields are cleared
            // first so the activity being finished is left with empty fields.
            refresh();
            Toast.makeText(getBaseContext(),  s1+" Details Added...", Toast.LENGTH_LONG).show();
        }
    }

    public void Delete(View view)
    {
        // The ID field is looked up on each call, because onCreate never binds txtId.
        txtId = (EditText)	findViewById(R.id.idno);

        String s1= txtId.getText().toString().trim();

        // Allows 1 to 9 digits, so the largest value, 999,999,999, stays below the int limit of
        // 2,147,483,647 and parseInt cannot overflow.
        if ( !s1.matches("\\d{1,9}") )
        {
            Toast.makeText(getBaseContext(), "Please Enter ID", Toast.LENGTH_LONG).show();
        }

        else
              {
                  // DeleteSim reads only the ID. An ID with no matching row deletes nothing, but
                  // the "Deleted" toast still appears.
                  sd1.setID(Integer.parseInt(s1));
                  Dao.DeleteSim(sd1);
                  txtId.setText("");
                  refresh();
                 Toast.makeText(getBaseContext(), s1+" Deleted...", Toast.LENGTH_LONG).show();
                     }
             }

    @Override
    public void onBackPressed() {
        // "Yes" finishes this activity and opens the home screen in a new task; "No" only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.quit)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    private static final int SETTINGS_INTENT = 0;
}
