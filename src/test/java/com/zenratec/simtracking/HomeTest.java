/*
 * Tests the login screen against the carrier server that Screens starts: each test opens the
 * screen with a main intent, sets the carrier spinner and four fields, and reads the outcome from
 * toasts, shown dialogs and started intents. Replies arrive off the main thread, so the results of
 * a request are read through toastAfterReply.
 */
package com.zenratec.simtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void up() throws Exception {
        // Screens creates a server only when none is held, so a test that stopped it gets a fresh
        // one here.
        Screens.serverUp();
    }

    static Home home() {
        return Screens.open(Home.class, new Intent(Intent.ACTION_MAIN));
    }

    static void login(Home home, int carrier, String acc, String user, String pass, String sim) {
        ((Spinner) home.findViewById(R.id.spinner1)).setSelection(carrier);
        ((EditText) home.findViewById(R.id.tacc)).setText(acc);
        ((EditText) home.findViewById(R.id.tuser)).setText(user);
        ((EditText) home.findViewById(R.id.tpass)).setText(pass);
        ((EditText) home.findViewById(R.id.tsim)).setText(sim);
        // Clearing toasts lets toastAfterReply tell this attempt's toast from an earlier one.
        ShadowToast.reset();
        home.login(null);
    }

    static String toastAfterReply() throws InterruptedException {
        // Skips the progress toast that starts with Connecting and polls for about ten seconds at
        // most; on timeout the latest toast, possibly null, is returned anyway.
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().startsWith("Connecting"));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsConnectivityErrorWithoutNetworkAndContactWithIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Missing and disconnected mobile network info must each bring up the connectivity dialog;
        // only the connected case gets past it.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        home();
        assertTrue(Screens.dialogs().contains("Connectivity Error"));
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        home();
        assertTrue(Screens.dialogs().contains("Connectivity Error"));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Home home = home();
        assertTrue(Screens.dialogs().contains("Sim Card Tracking"));
        assertEquals("SIM Based Tracking", home.getTitle().toString());
    }

    @Test
    public void loginStoresItAndOpensAddSimThenAgainAtStart() throws Exception {
        Home home = home();
        login(home, 0, "DEMO", "tracker", "secret", "5550100001");
        assertEquals("Login Success", toastAfterReply());
        String key = "https://vils.vodafoneidea.com/trail-rest/locateme?&DEMO&tracker&secret";
        // Success starts the next screen with key1 set to carrier 0's base URL followed by
        // account, user and password, each after an &.
        assertEquals(key, shadowOf(home).getNextStartedActivity().getStringExtra("key1"));
        // A fresh login screen starts the next screen by itself from the stored key, then starts
        // one more intent that has no component.
        Home again = home();
        assertEquals(key, shadowOf(again).getNextStartedActivity().getStringExtra("key1"));
        assertNull(shadowOf(again).getNextStartedActivity().getComponent());
        // Carrier index 1 changes only the base URL; the rest of the key keeps its order.
        login(again, 1, "DEMO", "tracker", "secret", "5550100001");
        assertEquals("Login Success", toastAfterReply());
        assertEquals("https://tracemateplus.airtel.in/trail-rest/locateme?&DEMO&tracker&secret",
                shadowOf(again).getNextStartedActivity().getStringExtra("key1"));
    }

    @Test
    public void loginFailuresEachTellWhy() throws Exception {
        Home home = home();
        // Nine digits fail before any request is made, so the toast is read at once.
        login(home, 1, "DEMO", "tracker", "secret", "555010000");
        assertEquals("Enter 10 Digit Mobile Number", ShadowToast.getTextOfLatestToast());
        // The server answers a wrong password with loginError, an unknown user with baseError and
        // an unknown SIM with notFoundError, and each reply ends in its own toast.
        login(home, 1, "DEMO", "tracker", "wrong", "5550100001");
        assertEquals("Login Failed! Invalid Password", toastAfterReply());
        login(home, 1, "DEMO", "nobody", "secret", "5550100001");
        assertEquals("Login Failed! Invalid User Name", toastAfterReply());
        login(home, 1, "DEMO", "tracker", "secret", "5550199999");
        assertEquals("Login Failed! Invalid Sim Number", toastAfterReply());
        Screens.serverDown();
        login(home, 0, "DEMO", "tracker", "secret", "5550100001");
        assertEquals("Slow Internet Connection..", toastAfterReply());
    }

    @Test
    public void menuShowsContactAndExits() {
        Home home = home();
        shadowOf(home).clickMenuItem(0);
        assertTrue(Screens.dialogs().contains("Sim Based Tracking"));
        shadowOf(home).clickMenuItem(1);
        assertTrue(home.isFinishing());
    }
}
