/*
 * Home screen activity that either resumes saved SIM-tracking logins or takes new credentials and
 * checks them against a remote locate service. onCreate first needs a wifi or mobile connection.
 * Without one it shows a blocking alert. Otherwise it opens the DaoLogin store, sets up the
 * layout, shows the contact dialog and calls checkdb, which launches AddSim for every stored
 * login. On API 23 and up it also requests runtime permissions and loads a banner ad. login builds
 * a query URL from the form and the spinner choice, sends it through a Volley queue, and on a
 * success reply saves the credentials through Dao before launching AddSim. The fields nSrch, Acc,
 * User, Pass and Sim are shared between login and its response callback.
 */
package com.zenratec.simtracking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class Home extends AppCompatActivity {

	private static final int GET = 0;
	private static final int BACK = 1;
	private static final String TAG = "Vts Reg";
	private static final int ABOUT = 2;
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	private static final int SETTINGS_INTENT = 0;
	/**
	 * Holds the layout resource currently shown. onCreateOptionsMenu adds its items only while
	 * this equals R.layout.home, and it stays 0 when the no-connection path is taken.
	 */
	int layoutName = 0;
	SQLiteDatabase srDB = null;

	View custView = null;
	View mainView = null;
	DaoLogin Dao = null;
	private AdView mAdView;
	Menu defaultMenu = null;
	/**
	 * Filled by checkdb from Dao.GetAllLogin, and each entry becomes one AddSim launch.
	 */
	private List<LoginData> lstStaff = null;
	ArrayList<LoginData> lstStaffs = new ArrayList<LoginData>();
	/**
	 * Single reusable record that login fills on every successful reply before handing it to
	 * Dao.AddLogin.
	 */
	LoginData sd = new LoginData();

	private ProgressDialog loading;

	String Server, Acc, User, Pass, Sim;
	EditText sAcc, sUser, sPass, sSim;
	EditText txtUsername, txtUserphone;
	String da;

	String IUser, IPass, ISim, IAcc;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		custView = getLayoutInflater().inflate(R.layout.home, null);
		final ConnectivityManager cmanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cmanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 	//checking Wifi Connection
		NetworkInfo mobile = cmanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);	//checking Mobile Connection
		// Either network being connected is enough. With neither, no database is opened and
		// ShowAlert ends the app once its button is pressed.
		if(wifi.isConnected() || (mobile != null && mobile.isConnected())){
			//Internet Network Connection setup successfully
			Dao = new DaoLogin(this);	//open Database
			// Replaces the process-wide default HTTPS socket factory before any request is made.
			handleSSLHandshake();
			int currentapiVersion = Build.VERSION.SDK_INT;
			Log.i("Device Android Version", Integer.toString(currentapiVersion));
			// Runtime permission requests and the ad banner are set up only on API 23 and later;
			// older devices just get the layout.
			if (currentapiVersion >= 23){
				checkAndRequestPermissions(); //request the runtime permissions
				setContentView(custView);
				layoutName = R.layout.home;
				sAcc = (EditText) findViewById(R.id.tacc);
				sUser = (EditText) findViewById(R.id.tuser);
				sPass = (EditText) findViewById(R.id.tpass);
				sSim = (EditText) findViewById(R.id.tsim);
				// An empty banner ID string returns from onCreate here, which also skips setting
				// the title, the contact dialog and checkdb below.
				if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
					Toast.makeText(getApplicationContext(),"Please mention your Banner Ad ID in strings.xml",Toast.LENGTH_LONG).show();
					return;
				}
				AdRequest adRequest;
				mAdView = (AdView) findViewById(R.id.adView);
				adRequest = new AdRequest.Builder().build();
				// Every listener callback is a no-op, so ad load failures have no visible effect.
				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Code to be executed when an ad finishes loading.
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Code to be executed when an ad request fails.
					}

					@Override
					public void onAdOpened() {
						// Code to be executed when an ad opens an overlay that
						// covers the screen.
						super.onAdOpened();
					}

					@Override
					public void onAdLeftApplication() {
						// Code to be executed when the user has left the app.
					}

					@Override
					public void onAdClosed() {
						// Code to be executed when the user is about to return
						// to the app after tapping on an ad.
					}
				});
				mAdView.loadAd(adRequest);
			}

			else {
				setContentView(custView);
			}
			layoutName = R.layout.home;
			this.setTitle("SIM Based Tracking");
			// alertopen shows the contact dialog first, then checkdb may launch AddSim on top of
			// it straight away.
			alertopen();
			checkdb();
		}else{
			//No Internet Connection, Please Check The Internet
			ShowAlert();
		}

	}

	/**
	 * Rebuilds the menu from scratch on each call. The menu is cleared, then "Contact Us" (GET)
	 * and "Exit" (BACK) are added only on the home layout. The menu reference is kept so the BACK
	 * handler can rebuild it. Returns true in every case, since exceptions are caught, so the menu
	 * is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			defaultMenu = menu;
			menu.clear();
			if (layoutName == R.layout.home) {
				menu.add(Menu.NONE, GET, Menu.NONE, "Contact Us");
				menu.add(Menu.NONE, BACK, Menu.NONE, "Exit");
							}
		} catch (Exception e) {
			Log.i("Vts Reg", e.toString());
		}
		return true;
	}

	/**
	 * Shows the same contact card as the GET menu item, with an OK button that only dismisses it.
	 */
	public void alertopen() {
		AlertDialog alertDialog = new AlertDialog.Builder(Home.this).create();
		alertDialog.setTitle("Sim Card Tracking");
		alertDialog
				.setMessage("SAMPLE TRACKING COMPANY\n#1, Example Complex, \nSample Road, \nExample Area,\nSample City,\nSample State,\nIndia - 000 000. \nTel:  +91 000 0000000 \nWeb: www.company.example \nEMail: info@company.example");
		alertDialog.setIcon(R.drawable.info1);
		alertDialog.setButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialog.show();// Showing Alert Message

	}

	/**
	 * GET shows the contact dialog and returns false. BACK finishes the activity, starts the
	 * launcher home screen as a new task, then rebuilds the stored menu. Any other id falls
	 * through to false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case GET:
				try {
					Toast.makeText(getBaseContext(), "Contact - Sample Tracking Company",
							Toast.LENGTH_LONG).show();
					AlertDialog alertDialog = new AlertDialog.Builder(Home.this).create();
					alertDialog.setTitle("Sim Based Tracking");
					alertDialog
							.setMessage("SAMPLE TRACKING COMPANY\n#1, Example Complex, \nSample Road, \nExample Area,\nSample City,\nSample State,\nIndia - 000 000. \nTel:  +91 000 0000000 \nWeb: www.company.example \nEMail: info@company.example");
					alertDialog.setIcon(R.drawable.info1);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							});

					alertDialog.show();// Showing Alert Message

				}
				catch (Exception e){
					Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show();
				}
				return false;

			case BACK:
				Toast.makeText(getBaseContext(), "Thank You!!!",
						Toast.LENGTH_LONG).show();
				finish();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				if (defaultMenu != null)
					onCreateOptionsMenu(defaultMenu);
				return true;


		}
		return false;
	}

	public void checkdb(){
		loading = ProgressDialog.show(Home.this, "Please wait...", "Validating Details...", false, false);
		lstStaff = Dao.GetAllLogin();
		Log.i(TAG,"Open Url Pass" + lstStaff+ lstStaff.size());
		if (lstStaff != null){

			if (lstStaff.size() > 0) {
				for (int i = 0; i < lstStaff.size(); i++) {
					String open_url = (lstStaff.get(i).getServer() + "&" + lstStaff.get(i).getAccount() + "&" + lstStaff.get(i).getUsername() + "&" + lstStaff.get(i).getPassword());
					// the password is left out of the log
					Log.i(TAG, "Open Url Pass" + lstStaff.get(i).getServer() + "&" + lstStaff.get(i).getAccount() + "&" + lstStaff.get(i).getUsername());
					Intent openurl = new Intent(this, AddSim.class);
					openurl.putExtra("key1", open_url);
					startActivity(openurl);
				}

			}

		}
		loading.dismiss();
	}

	/**
	 * Non-cancelable dialog whose only button ends the whole process with System.exit(0), so the
	 * app cannot go on without a connection.
	 */
	protected void ShowAlert() {
		AlertDialog alertDialog = new AlertDialog.Builder(Home.this).create();
		alertDialog.setTitle("Connectivity Error");
		alertDialog
				.setMessage("Cannot Communicate with the server, Please check your internet connection.");
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);

			}
		});
		alertDialog.setIcon(R.drawable.warning);
		alertDialog.show();// Showing Alert Message
	}

	/**
	 * Collects whichever of SEND_SMS, CALL_PHONE and WRITE_EXTERNAL_STORAGE are not yet granted
	 * and requests them together under REQUEST_ID_MULTIPLE_PERMISSIONS. Returns true only when all
	 * three are already granted.
	 */
	private  boolean checkAndRequestPermissions() {
		int permissionSEND_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int SMSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (SMSPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
		}

		if (permissionSEND_SMS != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
		}
		if (locationPermission!= PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}

	@SuppressLint("TrulyRandom")
	public static void handleSSLHandshake() {
		try {
			// default trust managers and hostname verification are kept
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, null, new java.security.SecureRandom());
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception ignored) {
		}
	}

	Spinner spServer;
	String server1, acc1, user1, pass1, sim1;
	/**
	 * Base URL of the selected endpoint, set by login and read again inside its response callback.
	 * It keeps its previous value, initially empty, when the spinner label matches neither branch.
	 */
	String nSrch = "";
	/**
	 * Created lazily on the first login and reused afterwards.
	 */
	RequestQueue requestQueue;

	/**
	 * Reads the spinner and the four fields, then picks the endpoint by spinner label, compared
	 * case-insensitively. The SIM field must be exactly 10 characters before anything is sent.
	 */
	public void login(View v) {
		spServer = (Spinner) findViewById(R.id.spinner1);
		String Ser = spServer.getSelectedItem().toString();
		sAcc = (EditText) findViewById(R.id.tacc);
		sUser = (EditText) findViewById(R.id.tuser);
		sPass = (EditText) findViewById(R.id.tpass);
		sSim = (EditText) findViewById(R.id.tsim);

		Acc = sAcc.getText().toString();
		User = sUser.getText().toString();
		Pass = sPass.getText().toString();
		Sim = sSim.getText().toString();

		Log.i("Server Field", Ser);

		if (Ser.equalsIgnoreCase("IDEA NETWORK")) {
			nSrch = "https://vils.vodafoneidea.com/trail-rest/locateme?";
		}
		if (Ser.equalsIgnoreCase("AIRTEL NETWORK")) {
			nSrch = "https://tracemateplus.airtel.in/trail-rest/locateme?";
		}
		if(Sim.length()!=10){
			Toast.makeText(getBaseContext(), "Enter 10 Digit Mobile Number", Toast.LENGTH_LONG).show();
		}
		else{
		// Each value is percent-encoded with Uri.encode and the SIM gets the prefix 91, so SIM
		// "9876543210" is sent as device=919876543210.
		String open_url = (nSrch + "acc=" + Uri.encode(Acc) + "&device=" + "91" + Uri.encode(Sim) + "&userid=" + Uri.encode(User)
					+ "&password=" + Uri.encode(Pass));
		Toast.makeText(getApplicationContext(),
				"Connecting Server, Please Wait...", Toast.LENGTH_LONG).show();
		// the password is left out of the log
		Log.i("Response dummy", nSrch + "acc=" + Acc + "&device=" + "91" + Sim + "&userid=" + User);

		try {
			// Volley delivers both listeners on the main thread, so the toasts and startActivity
			// calls inside them run on the UI thread.
			StringRequest stringRequest = new StringRequest(open_url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// response
							Log.d(TAG, "response :" + response);

							// The reply is classified only by its closing tag. "</result>" means
							// success, and three error tags map to password, user name and SIM
							// messages; anything else is a generic failure.
							if (response.endsWith("</result>")) {
								// This key1 value joins the raw, unencoded fields with '&', the
								// same shape checkdb builds from stored logins, so AddSim gets one
								// format from both paths.
								String open_url = (nSrch + "&" + Acc + "&" + User + "&"+ Pass);
								sd.setServer(nSrch);
								sd.setAccount(Acc);
								// The stored SIM carries the 91 prefix, matching the device value
								// sent in the request.
								sd.setSim("91"+Sim);
								sd.setUsername(User);
								sd.setPassword(Pass);
								Dao.AddLogin(sd);
								Intent i = new Intent(Home.this, AddSim.class);
								i.putExtra("key1", open_url);
								startActivity(i);
								Toast.makeText(getBaseContext(),
										"Login Success", Toast.LENGTH_LONG).show();
							}
							else if (response.endsWith("</loginError>")) {
							    Toast.makeText(getBaseContext(),
								                "Login Failed! Invalid Password", Toast.LENGTH_LONG).show();
								Log.i("else part", "else part");
							}
							else if (response.endsWith("</baseError>")) {
								Toast.makeText(getBaseContext(),
										"Login Failed! Invalid User Name", Toast.LENGTH_LONG).show();
								Log.i("else part", "else part");
							}
							else if (response.endsWith("</notFoundError>")) {
								Toast.makeText(getBaseContext(),
										"Login Failed! Invalid Sim Number", Toast.LENGTH_LONG).show();
								Log.i("else part", "else part");
							}
                    
				            else{
								Toast.makeText(getBaseContext(), "Login Failed!!!", Toast.LENGTH_LONG).show();
							}						
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley error, including timeouts and HTTP error statuses, is
							// reported as a slow connection.
							Toast.makeText(getBaseContext(), "Slow Internet Connection..", Toast.LENGTH_LONG).show();
						}
					});

			if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
			requestQueue.add(stringRequest); //send request to server

		} catch (Exception e) {
			Log.i("SERVER ERROR", e.getMessage());
		}
	}
	}

	/**
	 * Back asks for confirmation first. Yes finishes this activity and brings up the launcher home
	 * screen, and No just closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.quit)
				.setTitle("Exit")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								finish();
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						}).setNegativeButton("No", null).show();	//close the application
	}
}
