/*
 * Robolectric tests of app start-up and two flows through MainActivity. Starting it should
 * register the activity and foreground state in TappedApp, create the TicketManager and make the
 * activity the tracking route listener. Tracking should wait for the location permission. An
 * alert's button should send its action through TappedApp.localBroadcasts and close the dialog.
 * AppTestBase resets the shared singletons between tests.
 */
package com.resortstapped;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.tracking.TicketManager;
import app.tracking.TrackingManager;

import com.resortstapped.activity.MainActivity;
import com.resortstapped.activity.MessageDialogController;
import com.resortstapped.app.TappedApp;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppTest extends AppTestBase {
    @Test
    public void startsWithMainScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String text = activity.textView.getText().toString();
        // Printed so the rendered screen shows in the test output.
        System.out.println("Main screen:\n" + text);
        assertSame(activity, TappedApp.activity);
        assertTrue(TappedApp.inForeground);
        assertTrue(text.startsWith("Wintergreen\nRun mode: 0"));
        assertNotNull(TicketManager.instance);
        assertSame(activity, TrackingManager.getInstance().routeListener);
    }

    @Test
    public void trackingAsksForLocationPermissionAndGoesOn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TappedApp.hasGps = true;
        TrackingManager manager = TrackingManager.getInstance();
        // No permission has been granted here, so the flags are expected to stay 0 and a request
        // for fine location to be recorded.
        manager.updateTrackingFlags(4);
        assertEquals(0, manager.trackingFlags);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(TappedApp.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand after granting; flags and run mode then become 4.
        activity.onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(4, manager.trackingFlags);
        assertEquals(4, activity.runMode);
    }

    @Test
    public void alertButtonBroadcastsItsActionAndCloses() {
        Robolectric.setupActivity(MainActivity.class);
        ArrayList<String> received = new ArrayList<>();
        // Listens only for test.stop, so the list shows which action the negative button sent.
        TappedApp.localBroadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("test.stop"));
        TappedApp.showAlert("Suspended", "Battery low", "Resume", "Stop", "test.resume", "test.stop");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && MessageDialogController.showing);

        // The negative button is expected to send test.stop and dismiss the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || MessageDialogController.showing);
        assertEquals("[test.stop]", received.toString());
    }
}
