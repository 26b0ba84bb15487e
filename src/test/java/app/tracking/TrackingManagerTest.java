/*
 * Robolectric tests that drive the TrackingManager singleton through a started MainActivity and
 * check the results in files, dialogs, notifications, services and the activity's fields. Each
 * test sets tracking flags (start also checks that LocationService was asked to start, then
 * creates it). It then feeds simulated GPS locations, battery broadcasts or app broadcasts. Every
 * helper idles the main looper afterwards, so the work the app posts has run before the next
 * assertion.
 */
package app.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;

import app.core.model.TrackPoint;
import app.data.types.DataList;
import app.data.types.DataMap;

import com.resortstapped.AppTestBase;
import com.resortstapped.activity.MainActivity;
import com.resortstapped.activity.MessageDialogController;
import com.resortstapped.app.LocationService;
import com.resortstapped.app.TappedApp;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import server.ResortServer;

public class TrackingManagerTest extends AppTestBase {
    /**
     * Base clock in milliseconds. feed gives a location at s seconds the time BASE + 1000·s ms and
     * an elapsed time of BASE/1000 + s seconds, so s = 3 gives 4_000_000_003_000 ms and a track
     * time of 4_000_000_003.0 s.
     */
    static final long BASE = 4_000_000_000_000L;
    Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;
    TrackingManager manager;

    @Before
    public void startApp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_stoplogs", 2).commit();
        // Granted up front, because without it updateTrackingFlags only requests the permission
        // and leaves the flags at 0, as AppTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TappedApp.hasGps = true;
        activity = Robolectric.setupActivity(MainActivity.class);
        manager = TrackingManager.getInstance();
    }

    /**
     * Robolectric only records a started service, so once the recorded intent is checked to name
     * LocationService, the service is created by hand.
     */
    void start(int flags) {
        manager.updateTrackingFlags(flags);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(LocationService.class).create();
    }

    void feed(double lon, double lat, double alt, long seconds) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLongitude(lon);
        loc.setLatitude(lat);
        loc.setAltitude(alt);
        loc.setAccuracy(5);
        loc.setTime(BASE + seconds * 1000);
        loc.setElapsedRealtimeNanos((BASE / 1000 + seconds) * 1000000000L);
        // Hands the location to listeners registered on the manager's LocationManager; idle then
        // runs whatever they posted.
        shadowOf(manager.locationManager).simulateLocation(loc);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    void battery(int level) {
        // Sticky, so receivers that register later still get the last level; scale 100 makes level
        // a percentage, e.g. 10 means 10%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void send(String action) {
        TappedApp.broadcast(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggingRecordsFixesWritesAndUploadsTrack() throws Exception {
        Path uploads = Files.createTempDirectory("uploads");
        HttpServer server = ResortServer.start(0, Path.of("stubs/server/tickets.tsv"), uploads);
        try {
            start(4);
            assertEquals("Tracking is Active", shadowOf(alert()).getTitle());
            // Timed at BASE/1000 − 3_999_000_000 = 1_000_000 s, far older than the rest; with the
            // jump to longitude −70 next, only the location at second 3 is expected on the track.
            feed(-78.94, 37.92, 500, -3_999_000_000L);
            feed(-70, 37.92, 500, 1);
            feed(-78.94, 37.92, 500, 2);
            feed(-78.94, 37.92, 500, 3);
            assertEquals(1, manager.track.size());
            assertEquals(BASE / 1000.0 + 3, ((TrackPoint) manager.track.get(0)).time, 0);
            // 24 more locations, each 0.0001° further east at seconds 4 to 27, bring the written
            // track to 25 points.
            for (int i = 1; i < 25; i++)
                feed(-78.94 + i * 0.0001, 37.92, 500, 3 + i);
            String name = LogWriter.fileNameFor(manager.trackStart);
            assertEquals(25, ((DataList) FileStore.read(TappedApp.dataDir, name)).size());

            TappedApp.serverSync.enabled = true;
            TappedApp.serverSync.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
            // With sync pointed at the local server, flags 20 are expected to upload the track
            // file, clear runLogEnabled and stop LocationService.
            manager.updateTrackingFlags(20);
            // The upload finishes asynchronously, so waitFor polls for the file for up to 10 s.
            waitFor(() -> new File(uploads.toFile(), name).exists());
            assertEquals(25, ((DataList) FileStore.read(uploads.toFile(), name)).size());
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("runLogEnabled", true));
            assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void liftRideFromLoadingAreaToExitIsRecorded() {
        start(4);
        feed(-78.946, 37.917, 500, 0);
        feed(-78.9461, 37.917, 500, 1);
        feed(-78.9445, 37.9185, 500, 30);
        // After locations at seconds 0, 1 and 30 the lift record is expected at full confidence;
        // the higher one at second 300 closes the ride.
        assertEquals(100, manager.liftRecord.getInt("confidence"));
        feed(-78.9375, 37.9265, 800, 300);
        DataList rides = (DataList) FileStore.read(TappedApp.dataDir, Analytics.RIDES_FILE);
        DataMap ride = (DataMap) rides.get(rides.size() - 1);
        assertEquals("Highlands Express", ((DataMap) ride.get("lift_id")).getString("name"));
        // Dwell starts at the second location (second 1), not the first at second 0.
        assertEquals(BASE / 1000 + 1, ((Number) ride.get("dwellEnter")).longValue());
        assertEquals(100, ride.getInt("confidence"));
        assertEquals(BASE / 1000 + 300, ((Number) ride.get("time_of_exit")).longValue());
        assertNull(manager.liftRecord);
    }

    @Test
    public void lowBatterySuspendsLoggingUntilRestoredOrStopped() {
        start(4);
        // 10% is expected to clear the flags and, while the app is in the foreground, show a
        // dialog.
        battery(10);
        assertEquals(0, manager.trackingFlags);
        assertTrue(shadowOf(alert()).getTitle().toString().startsWith("Tracking was suspended"));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Restoring at 10% keeps the flags at 0; only after 80% does the same broadcast bring back
        // the earlier flags 4.
        send(TrackingManager.RESTORE_GPS);
        assertEquals(0, manager.trackingFlags);
        battery(80);
        send(TrackingManager.RESTORE_GPS);
        assertEquals(4, manager.trackingFlags);

        // In the background the suspension is expected as a notification, and STOP_LOGGING keeps
        // the later restore from resuming.
        TappedApp.inForeground = false;
        battery(10);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Tracking Suspended", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        send(TrackingManager.STOP_LOGGING);
        battery(80);
        send(TrackingManager.RESTORE_GPS);
        assertEquals(0, manager.trackingFlags);
    }

    @Test
    public void idleTimerSuspendsAfterChosenDelay() {
        start(4);
        feed(-78.94, 37.92, 500, 0);
        // Run at once with a 300000 ms delay; 300000 / 60000 matches the 5 min in the expected
        // message.
        TrackingManager.checkSuspension(manager, manager.stationaryTimer, 300000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.trackingFlags);
        assertEquals("You had not moved in 5 min", shadowOf(alert()).getMessage());
        assertTrue(MessageDialogController.showing);
        assertNull(manager.stationaryTimer);
    }

    @Test
    public void routeListenerGetsRotatedHeadingAndPointOnShownMap() {
        shadowOf(manager.display).setRotation(Surface.ROTATION_90);
        manager.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[] {300, 0, 0}).build());
        // Azimuth 300 plus 90 for ROTATION_90 gives 390: the heading is expected without wrapping
        // to 30.
        assertEquals(390, activity.heading, 0);

        // Set before tracking starts; the first location is expected on map 1 at x 750, the second
        // on map 0 at x 1500, each within 0.5.
        activity.shownMap = 1;
        start(1);
        feed(-78.9425, 37.9225, 500, 0);
        assertEquals(1, activity.pointMap);
        assertEquals(750, activity.point.x, 0.5);
        feed(-78.93, 37.91, 500, 1);
        assertEquals(0, activity.pointMap);
        assertEquals(1500, activity.point.x, 0.5);
    }

    @Test
    public void gpsOffStopsEverythingAndSingleFixArrivesOnce() {
        // Turning the GPS provider off is expected to clear the flags and record a service stop.
        start(5);
        shadowOf(manager.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.trackingFlags);
        assertNotNull(shadowOf(app).getNextStoppedService());

        shadowOf(manager.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ArrayList<Location> fixes = new ArrayList<>();
        // The cast gives the method reference its LocationListener target type; add's boolean
        // result is ignored.
        manager.requestSingleFix((LocationListener) fixes::add);
        feed(-78.94, 37.92, 500, 0);
        feed(-78.94, 37.93, 500, 1);
        // Two locations arrive, but the single-shot listener is expected to get only the first.
        assertEquals(1, fixes.size());
    }
}
