package com.zenratec.simtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import carrier.CarrierServer;

/** Starts the carrier stand-in once and follows the app from screen to screen. */
class Screens {
    static CarrierServer server;

    static void serverUp() throws Exception {
        if (server == null) server = new CarrierServer();
    }

    static void serverDown() {
        if (server != null) server.stop();
        server = null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static java.util.List<String> dialogs() {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            titles.add(String.valueOf(shadowOf(d).getTitle()));
        }
        return titles;
    }

    /** Runs the main looper until the network reply has been handled. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
