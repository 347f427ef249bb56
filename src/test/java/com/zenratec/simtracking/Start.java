/*
 * Runs the app once from its launcher intent and prints each screen: login with values from system
 * properties, defaulting to the test account, then the SIM list with that SIM added, its location,
 * and the map. print writes the title, the shown dialogs, the latest toast and each non-empty text
 * in the view tree, depth first.
 */
package com.zenratec.simtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its launcher does and prints each screen: mvn test -Dtest=Start -Dacc=.. -Duser=.. -Dpass=.. -Dsim=.. -Dcarrier=0|1 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        for (String d : Screens.dialogs()) System.out.println("dialog: " + d);
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        print(screen.getWindow().getDecorView());
    }

    static void print(android.view.View v) {
        if (v instanceof android.view.ViewGroup) {
            // Groups are walked child by child; a TextView is printed, indented, only when it has
            // text.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) print(((android.view.ViewGroup) v).getChildAt(i));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
    }

    @Test
    public void run() throws Exception {
        Screens.serverUp();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenratec.simtracking");
        // The launch component is cast to Home, so the launcher activity must be that class.
        Home home = (Home) Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        print(home);
        HomeTest.login(home, Integer.getInteger("carrier", 0), System.getProperty("acc", "DEMO"), System.getProperty("user", "tracker"),
                System.getProperty("pass", "secret"), System.getProperty("sim", "5550100001"));
        System.out.println("login: " + HomeTest.toastAfterReply());
        // A failed login starts no screen, so the run ends after the login toast.
        if (shadowOf(home).peekNextStartedActivity() == null) return;
        AddSim addSim = Screens.next(home);
        addSim = AddSimTest.add(addSim, System.getProperty("user", "tracker"), System.getProperty("sim", "5550100001"));
        print(addSim);
        android.widget.ListView list = addSim.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MainActivity main = Screens.next(addSim);
        // Waits for the address alone, about ten seconds at most; a failure toast does not cut the
        // wait short.
        Screens.await(() -> ((TextView) main.findViewById(R.id.add1)).length() > 0);
        print(main);
        main.findViewById(R.id.map).performClick();
        if (shadowOf(main).peekNextStartedActivity() != null) print(Screens.next(main));
    }
}
