/*
 * Shows the app name, run mode, map point and heading in one TextView, redrawn by refresh after
 * each RouteListener callback. It attaches as TrackingManager's route listener in onResume and
 * detaches in onPause, so updates arrive only while it is in the foreground, and it hands the
 * location-permission answer back to the manager.
 */
package com.resortstapped.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import app.core.view.RouteListener;
import app.tracking.TrackingManager;

import com.resortstapped.WINTERGREEN.R;
import com.resortstapped.app.TappedApp;

import java.util.Locale;

/**
 * The main screen: shows the run mode, position and heading that tracking passes on.
 */
public class MainActivity extends Activity implements RouteListener {
    public TextView textView;
    public int shownMap;
    public int runMode;
    public PointF point = new PointF();
    public int pointMap;
    public float heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TappedApp.showAlert shows nothing while this is null, so it is set before any dialog can
        // be asked for.
        TappedApp.activity = this;
        textView = new TextView(this);
        setContentView(textView);
        // refresh writes into textView, so it can only run after the view is created and set.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TappedApp.inForeground = true;
        TrackingManager manager = TrackingManager.getInstance();
        manager.routeListener = this;
        // Opening the app from the "Tap to resume" notification resumes suspended tracking.
        manager.resumeIfBatteryOk();
    }

    @Override
    protected void onPause() {
        TappedApp.inForeground = false;
        TrackingManager.getInstance().routeListener = null;
        super.onPause();
    }

    /** Asks for fine location; the answer arrives in onRequestPermissionsResult. */
    public boolean requestLocationPermission(int requestCode) {
        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        // Always returns false; the outcome is known only later, in onRequestPermissionsResult.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 with a granted first result is acted on; a denial or any other
        // code does nothing.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            TrackingManager manager = TrackingManager.getInstance();
            // A pendingFlags of -1 means a single fix was wanted; otherwise the stored tracking
            // flags are applied.
            if (manager.pendingFlags == -1)
                manager.requestSingleFix(manager.singleUpdateListener);
            else
                manager.updateTrackingFlags(manager.pendingFlags);
        }
    }

    @Override
    public void runModeChanged(int flags, int oldFlags) {
        runMode = flags;
        refresh();
    }

    @Override
    public int mapIndex() {
        return shownMap;
    }

    @Override
    public void newPoint(PointF point, int mapIndex, Location location) {
        this.point = point;
        pointMap = mapIndex;
        refresh();
    }

    @Override
    public void newHeading(float degrees) {
        heading = degrees;
        refresh();
    }

    public void refresh() {
        // Locale.US keeps the number format fixed, and %.0f rounds, so a point of (12.6, 3.4)
        // shows as 13, 3.
        textView.setText(String.format(Locale.US, "%s\nRun mode: %d\nMap %d: %.0f, %.0f\nHeading: %.0f",
                getString(R.string.app_name), runMode, pointMap, point.x, point.y, heading));
    }
}
