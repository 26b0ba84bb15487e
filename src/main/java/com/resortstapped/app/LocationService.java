/*
 * Registers TrackingManager as a GPS listener when the service is created and removes it when the
 * service is destroyed.
 */
package com.resortstapped.app;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import app.tracking.TrackingManager;

/**
 * Keeps the GPS fixes going to TrackingManager while it has this service started.
 */
public class LocationService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        TrackingManager manager = TrackingManager.getInstance();
        // Asks for fixes about every 1000 ms, with no minimum distance between them.
        manager.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, manager);
    }

    @Override
    public void onDestroy() {
        TrackingManager manager = TrackingManager.getInstance();
        manager.locationManager.removeUpdates(manager);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
