/*
 * Opens the location screen with the extras the SIM list passes, key1 naming carrier, account,
 * SIM, login and user and key2 holding the login key, then waits for the carrier server's reply.
 * Tests cover the shown fields, the map text, the messages for SIMs that cannot be located, and
 * the call and SMS buttons.
 */
package com.zenratec.simtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void up() throws Exception {
        Screens.serverUp();
    }

    static MainActivity locate(String sim) throws InterruptedException {
        return locate(sim, "tracker&secret");
    }

    static MainActivity locate(String sim, String login) throws InterruptedException {
        MainActivity screen = Screens.open(MainActivity.class, new Intent()
                .putExtra("key1", "https://tracemateplus.airtel.in/trail-rest/locateme?&DEMO&" + sim + "&" + login + "&Ravi")
                .putExtra("key2", AddSimTest.KEY));
        // The reply is handled off the main thread; waiting stops once the address fills or any
        // toast shows, since failures show a toast instead.
        Screens.await(() -> text(screen, R.id.add1).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    static String text(MainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void locatedSimShowsWhereAndWhenAndOpensTheMap() throws Exception {
        MainActivity screen = locate("915550100001");
        assertEquals("2026-12-23", text(screen, R.id.t1));
        assertEquals("02:05:09 PM", text(screen, R.id.time1));
        assertEquals("MG Road, Bengaluru", text(screen, R.id.add1));
        assertEquals("Ravi", text(screen, R.id.user1));
        // This login's password holds #, which a URL would take as the start of a fragment, so
        // getting the same address proves the password reached the server whole.
        assertEquals("MG Road, Bengaluru", text(locate("915550100001", "guard&pa#ss"), R.id.add1));

        screen.findViewById(R.id.map).performClick();
        MapView map = Screens.next(screen);
        // The map fragment shows its map as text: the marker's title, snippet and position on a
        // line each, then the camera, centred on the marker at zoom 12.
        assertEquals("Ravi's Current Location\nMG Road, Bengaluru\n12.9716,77.5946\ncamera 12.9716,77.5946 zoom 12.0",
                ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.mapfragment).getView()).getText().toString());
    }

    @Test
    public void unlocatedSimsSayWhyAndDisableTheMap() throws Exception {
        MainActivity screen = locate("915550100002");
        assertEquals("Sim Not Active", text(screen, R.id.add1));
        // An unlocated SIM shows its status in the address field and disables the map button.
        assertFalse(screen.findViewById(R.id.map).isEnabled());
        assertEquals("08:45:30 AM", text(locate("915550100003"), R.id.time1));
        assertEquals("Phone switched off", text(locate("915550100003"), R.id.add1));
        assertEquals("Out of Coverage Area", text(locate("915550100004"), R.id.add1));
        // An unknown SIM gets only a toast, and the latest dialog must not stay up.
        locate("915550199999");
        assertEquals("Login Failed!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Screens.serverDown();
        locate("915550100001");
        assertEquals("Server Connection not Established..", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callsAndTextsTheSim() throws Exception {
        MainActivity screen = locate("915550100001");
        screen.findViewById(R.id.call).performClick();
        // The call button opens the dialer with a tel: URI of the SIM instead of placing the call.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:915550100001", dial.getDataString());
        ((EditText) screen.findViewById(R.id.message)).setText("Where are you?");
        // Send texts the message field to the SIM through the default SmsManager, then shows a
        // toast.
        screen.findViewById(R.id.send).performClick();
        assertEquals("915550100001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Where are you?", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(ShadowToast.showedToast("Message Sent"));
    }
}
