/*
 * Drives the SIM list screen with Robolectric: tests fill the name and number fields, press Add or
 * Delete, and read rows back from the list adapter. Actions that restart the screen are followed
 * with Screens.next, so a test must go on with the returned screen.
 */
package com.zenratec.simtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddSimTest {
    static final String KEY = "https://vils.vodafoneidea.com/trail-rest/locateme?&DEMO&tracker&secret";

    static AddSim addSim() {
        return Screens.open(AddSim.class, new Intent().putExtra("key1", KEY));
    }

    static AddSim add(AddSim screen, String user, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) screen.findViewById(R.id.txtUserphone)).setText(phone);
        screen.Add(null);
        // Invalid input only shows a toast and starts nothing, so the same screen comes back; a
        // saved row restarts the screen, which is then opened and returned.
        return shadowOf(screen).peekNextStartedActivity() == null ? screen : Screens.next(screen);
    }

    static SimData row(AddSim screen, int i) {
        return (SimData) ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getItem(i);
    }

    @Test
    public void addDeleteAndDemoSims() throws Exception {
        AddSim screen = addSim();
        add(screen, "", "");
        assertEquals("Please Enter the Value", ShadowToast.getTextOfLatestToast());
        add(screen, "Ravi", "555010000");
        assertEquals("Enter 10 Digit Mobile Number", ShadowToast.getTextOfLatestToast());
        // Ten digits pass, and the row keeps them with 91 in front: 5550100001 becomes
        // 915550100001.
        screen = add(screen, "Ravi", "5550100001");
        assertEquals("915550100001", row(screen, 0).getSim());
        assertEquals("Ravi", row(screen, 0).getUser());

        screen.Delete(null);
        assertEquals("Please Enter ID", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.idno)).setText(String.valueOf(row(screen, 0).getID()));
        // With the row's ID typed in, Delete restarts the screen, and the reopened list is empty.
        screen.Delete(null);
        screen = Screens.next(screen);
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView1)).getCount());

        // Menu item 0 also restarts the screen, and its first row is then the demo number.
        shadowOf(screen).clickMenuItem(0);
        screen = Screens.next(screen);
        assertEquals("915550100000", row(screen, 0).getSim());
    }

    @Test
    public void pickingASimOpensItsLocationAndBackAsksToExit() throws Exception {
        AddSim screen = add(addSim(), "Ravi", "5550100001");
        ListView list = screen.findViewById(R.id.listView1);
        // Clicking row 0 starts the location screen. Its key1 is the login key with the SIM
        // inserted after the account and the user name appended, and its key2 is the login key
        // unchanged.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://vils.vodafoneidea.com/trail-rest/locateme?&DEMO&915550100001&tracker&secret&Ravi", opened.getStringExtra("key1"));
        assertEquals(KEY, opened.getStringExtra("key2"));
        screen.onBackPressed();
        assertTrue(Screens.dialogs().contains("Exit"));
    }
}
