package app.tracking;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.core.content.ContextCompat;

import app.core.model.LocationFix;
import app.core.model.LocationResult;
import app.core.model.TrackPoint;
import app.core.view.RouteListener;
import app.data.types.DataList;
import app.data.types.DataMap;
import app.data.types.DataNumber;
import app.data.types.DataPoint;
import app.data.types.TimeUtils;

import com.resortstapped.WINTERGREEN.R;
import com.resortstapped.activity.MessageDialogController;
import com.resortstapped.app.LocationService;
import com.resortstapped.app.TappedApp;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that turns GPS, compass and run logging on and off through bits in trackingFlags.
 * Value 4 is run logging, 0x10 in a request means "turn these off", and updateRoute only acts
 * while bit 1 or 2 is set.
 */
public class TrackingManager implements SensorEventListener, LocationListener {
	/**
	 * Indexed by the "pref_suspend" setting. The delay is multiplied by 1000, so index 0 gives
	 * 300000 ms (5 min). The trailing 0 disables both suspend timers.
	 */
	public static final int[] SUSPEND_DELAYS_SEC = new int[] {300, 600, 900, 1200, 0};
	/**
	 * Indexed by the "pref_stoplogs" setting. Index 0 gives a threshold of 0, which no battery
	 * ratio is below, so the battery never counts as low.
	 */
	public static final float[] BATTERY_LEVELS = new float[] {0, 0.1f, 0.2f, 0.3f, 0.4f};

	public static TrackingManager INSTANCE = null;
	
    // Events
    public static final String LOGGING_CHANGED = TappedApp.actionPrefix + ".loggingChanged";
    public static final String STOP_LOGGING    = TappedApp.actionPrefix + ".stopLogging";
    public static final String RESTORE_GPS     = TappedApp.actionPrefix + ".restoreGPS";
    
	public LocationManager locationManager;
	public final SensorManager sensorManager;
	public int trackingFlags;
	public Location lastLocation;
	public PointF lastPoint;
	public LocationFix lastFix;
	public int mapIndex;
	public float batteryThreshold;
	public RouteListener routeListener;

	public DataList track;
	public Date   trackStart;
	public final TrackPoint distanceTracker = new TrackPoint();
	
	public int pendingRequests;
	public long nextFixTime;
	public Timer suspendTimer;
	public Timer stationaryTimer;
	public long  stationaryMinutes;
	public final Display display;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public DataMap liftRecord;
	public double baseAltitude;
	public boolean sensorRegistered;
    public LocationListener singleUpdateListener;
    public int pendingFlags;
	
	public TrackingManager() {
		locationManager = (LocationManager) TappedApp.appContext.getSystemService(Context.LOCATION_SERVICE);

		sensorManager = (SensorManager) TappedApp.appContext.getSystemService(Context.SENSOR_SERVICE);

        lastFix = new LocationFix();

        display = ((WindowManager) TappedApp.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// Listen for battery events and user response to the suspended notification.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(STOP_LOGGING);
		TappedApp.appContext.registerReceiver(commandReceiver, filter);
		filter = new IntentFilter(STOP_LOGGING);
		filter.addAction(RESTORE_GPS);
        TappedApp.localBroadcasts.registerReceiver(commandReceiver, filter);

		// The threshold has to be set before onBatteryChanged reads it. trackingFlags is still 0
		// at this point, so that first check cannot suspend anything.
		batteryThreshold = BATTERY_LEVELS[Prefs.getInt("pref_stoplogs")];
		onBatteryChanged(null);

		if (TappedApp.analyticsEnabled) {
			// Make sure the analytics singleton is loaded
			Analytics analytics = Analytics.instance;
		}
	}
	
	/**
	 * Get the singleton tracking manager
	 * @return The singleton TrackingManager object
	 */
	public static TrackingManager getInstance() {
		// Created lazily on first call. Construction registers broadcast receivers, so a second
		// instance would receive every command twice.
		if (INSTANCE == null) {
			INSTANCE = new TrackingManager();
		}

		return INSTANCE;
	}
	
	/**
	 * Schedule (or cancel) the timers that suspend tracking. The suspend timer runs while the
	 * last point is outside the map area. The stationary timer is restarted with every new fix,
	 * so it only fires if no fix arrives within the delay. Either timer can suspend tracking.
	 */
	public final void scheduleTimers(final boolean onLocation) {
		// Milliseconds. This is 0 when the setting disables suspension.
		final int delay = SUSPEND_DELAYS_SEC[Prefs.getInt("pref_suspend")]*1000;
		
		// Inside the map area the point has both coordinates nonzero, so the out-of-area suspend
		// timer is not needed and is cancelled.
		if (!onLocation || delay==0 || lastPoint==null || (lastPoint.x!=0 && lastPoint.y!=0)) {
			if (suspendTimer!=null) {
				suspendTimer.cancel();
				suspendTimer = null;
			}
		}
		else if (suspendTimer==null) {
			suspendTimer = new Timer();
			suspendTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					checkSuspension(TrackingManager.this, suspendTimer, delay);
				}
			}, delay, delay);
		}
		
		// Recreated on every fix, so it only fires after a full delay with no fixes.
		// stationaryMinutes restarts at 0 each time.
		if (stationaryTimer!=null) {
			stationaryTimer.cancel();
			stationaryTimer = null;
		}
		
		stationaryMinutes = 0;
		if (onLocation && (delay>0)) {
			stationaryTimer = new Timer();
			stationaryTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// While a lift ride is in progress, the reported stationary time is 30 min
					// (1800000 ms) instead of the normal delay.
					checkSuspension(TrackingManager.this, stationaryTimer, liftRecord!=null ? 30*60*1000 : delay);
				}
			}, delay, delay);
		}
	}
	
	/**
	 * Runs on a Timer thread, so the UI work is posted to the main looper. Once bit 4 is cleared,
	 * later firings of a timer that is still scheduled do nothing.
	 */
	public static void checkSuspension(TrackingManager manager, Timer timer, int delay) {
		// If we are tracking and the delay is positive, suspend tracking and notify the user.
		if (((manager.trackingFlags & 4) > 0) && (delay>0)) {
			DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			TappedApp.broadcast(MessageDialogController.dismissAction);
			
			manager.statusMessage = String.format("Tracking was suspended at %s.", df.format(new Date()));
			
			if (timer==manager.stationaryTimer) {
				// Adds whole minutes, e.g. 1800000 / 60000 = 30.
				manager.stationaryMinutes += (delay/60000);
				manager.statusDetail = String.format("You had not moved in %d min", manager.stationaryMinutes);
			}
			else {
				manager.statusDetail = TappedApp.appContext.getString(TappedApp.maps.isSummer ? R.string.summerOutsideMapArea : R.string.outsideMapArea);
			}
			
			manager.handler.post(TappedApp.inForeground ? manager.suspendRunnable : manager.suspendedNotifier);
		}
	}
	
	public String statusMessage;
	public String statusDetail;
	
	public final Runnable suspendRunnable = new Runnable() {
		public void run() {
			// 6 stops bits 2 and 4 and records them in pendingRequests, which lets a later
			// RESTORE_GPS resume them.
			requestStopFlags(6);
			TappedApp.showAlert(statusMessage, statusDetail,
                    "Resume", "Stop", RESTORE_GPS, STOP_LOGGING);
		}
	};

	public final Runnable suspendedNotifier = new Runnable() {
		public void run() {
			requestStopFlags(6);
			TappedApp.showNotification(1,
                    "Tracking Suspended", statusMessage, statusDetail, null);
		}
	};
	
	public final Runnable gpsTimeoutTask = new Runnable() {
		@Override
		public void run() {
			// 17 = 0x10 | 1, which turns off only bit 1.
			updateTrackingFlags(17);
		}
	};

	/**
	 * If the run logging has been stopped due to a battery condition and the condition no longer
	 * applies, resume the request.
	 */
	public void resumeIfBatteryOk() {
		// Resumes only bits that a suspension recorded. While a message dialog is showing, nothing
		// resumes. pendingRequests is cleared only if something actually turned back on.
		if ((pendingRequests > 0) && !isBatteryLow(null) && !MessageDialogController.showing) {
			updateTrackingFlags(pendingRequests);
			if (trackingFlags > 0)
				pendingRequests = 0;
		}
	}
	
    /**
     * Discard the existing local track and restart the track clock.
     */
    public void resetTrack(DataList track) {
        this.track = null;
        trackStart = new Date();
    }

	/**
	 * Pass on a request to update the GPS and tracking flags to the location service.
	 * With bit 0x10 set, the other bits are turned off instead of on; bit 4 is run logging.
	 * @param flags The flag bits to set or reset
	 */
	public void updateTrackingFlags(int flags) {
		// Zero or negative requests are ignored.
		if (flags > 0) {
			int oldFlags = trackingFlags;
			
			if ((flags & 0x10) != 0) {
				int stopFlags = flags & ~0x10;
				
				// If canceling logging, save the file and record in the prefs whether it was suspended
				if ((stopFlags & 4) != 0) {
					// The track is saved before the bit is cleared. track itself is kept, so a
					// later restart appends to the same track.
					saveTrack();
					boolean wasSuspended = (pendingRequests & 4) != 0;
					// Stores true only when this stop came from a suspension. A user Stop clears
					// pendingRequests first, so it stores false.
					Prefs.putBoolean("runLogEnabled", wasSuspended);
					liftRecord = null;
				}
				
				trackingFlags &= ~stopFlags;
				
				// If canceling everything, stop the service
				if (trackingFlags == 0) {
					TappedApp.appContext.stopService(new Intent(TappedApp.appContext, LocationService.class));
					if (sensorRegistered)
						sensorManager.unregisterListener(this);
					scheduleTimers(false);
				}
			}
			else {		
				// If GPS is to be turned on, insure it is enabled
				if (!ensureGpsEnabled(flags)) {
					// Failing to enable GPS clears every bit, including ones that were already
					// running.
					trackingFlags = 0;
					return;
				}
				
				if (trackingFlags == 0) {
					// Starting from nothing, fixes timestamped within 250 ms of now are skipped as
					// stale.
					nextFixTime = new Date().getTime() + 250;
					lastLocation = null;
					TappedApp.appContext.startService(new Intent(TappedApp.appContext, LocationService.class));
					sensorRegistered = sensorManager.registerListener(
							TrackingManager.this, sensorManager.getDefaultSensor(
									Sensor.TYPE_ORIENTATION),
							SensorManager.SENSOR_DELAY_UI);
				}
	
				trackingFlags |= flags;
						

				// Turn bit 1 off again after 30 seconds
				if ((flags & 1) != 0) {
					// Removing first means each request restarts the 30 s window instead of
					// queuing several timeouts.
					handler.removeCallbacks(gpsTimeoutTask);
					handler.postDelayed(gpsTimeoutTask, 30000);
				}
				
				// If logging was requested but not active, reset the log
				if (((flags & 4) != 0) && (track == null)) {
					track = new DataList(50);
					trackStart = new Date();
				}
				
				updateRoute();
				// Starting while the battery is already below the threshold suspends logging
				// immediately.
				onBatteryChanged(null);
			}

            // If logging was toggled, announce the change
            if (((trackingFlags ^ oldFlags) & 4) != 0) {
                if ((trackingFlags & 4) != 0) {
                    TappedApp.showAlert("Tracking is Active",
                            String.format("The app is recording your position continuously.\n\n" +
                                            "Tracking will be suspended if you are stationary for more than %d min.\n\n" +
                                            "See \"Important Tips on Tracking.\"",
                                    SUSPEND_DELAYS_SEC[Prefs.getInt("pref_suspend")] / 60), "OK", null,
                            null, null);
                    // Track points before this index predate the current logging session. Lift
                    // detection lowers its confidence for them.
                    trackSizeAtStart = track.size();
                    Prefs.putBoolean("runLogEnabled", true);
                    scheduleTimers(true);
                }

                TappedApp.broadcast(LOGGING_CHANGED);
                TappedApp.logEvent("Tracks", "Logging", ((trackingFlags & 4) != 0) ? "On" : "Off");
            }
			
			if (routeListener != null)
				routeListener.runModeChanged(trackingFlags, oldFlags);
		}
	}
	
	public int trackSizeAtStart;
	
    /**
     * Request a single fix instead of turning on continuous tracking
     * @param listener The object that should receive the fix
     */
    public void requestSingleFix(LocationListener listener) {
        singleUpdateListener = listener;
        // -1 is what is kept in pendingFlags if a permission request is needed.
        if (ensureGpsEnabled(-1)) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, null);
            TappedApp.showProgress("Finding Location…");
        }
    }

	/**
	 * Returns false when the device has no GPS, when the permission request returns false, or when
	 * the GPS provider is off (the settings dialog is shown first). If permission is missing,
	 * flags are kept in pendingFlags before asking.
	 */
	public final boolean ensureGpsEnabled(int flags) {
		if (!TappedApp.hasGps) {
			TappedApp.showMessage(0, "Location not Available", "This device does not support GPS");
			return false;
		}

        if (ContextCompat.checkSelfPermission(TappedApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            pendingFlags = flags;
            if (!TappedApp.activity.requestLocationPermission(123)) {
                return false;
            }
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Builder builder = new Builder(TappedApp.activity);
			builder.setIcon(R.drawable.ic_dialog_alert);
			builder.setTitle("GPS services are not enabled");
			builder.setMessage("GPS must be enabled before you can locate yourself or track your runs.");
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setCancelable(false);
			builder.setPositiveButton("Go to GPS Settings", new DialogInterface.OnClickListener () {
				public void onClick(DialogInterface dialog, int which) {
					TappedApp.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			
			// The negative button just closes the dialog
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.cancel();
				}
			});
	
			// Show the dialog
			builder.create().show();
			return false;
		}
		
		return true;
	}

	/**
	 * GPS fix update. If the position is inside the map area, record it in the track.
	 * The position is then passed on for display.
	 */
	public void onLocationChanged(Location loc) {
		// Only process fixes newer than nextFixTime
		if (loc.getTime() > nextFixTime) {
			LocationFix fix = new LocationFix(loc);

			LocationResult result = TappedApp.maps.locate(fix);

			// Capture the location and point
			lastLocation = loc;
			mapIndex = result.mapIndex;
			// Both coordinates positive means the fix lies inside the depicted map area.
			lastPoint  = result.point;
			
			// Record the fix only if the location is in the depicted area
			if ((lastPoint.x > 0) && (lastPoint.y > 0)) {
	            if (((trackingFlags & 4)>0) && (loc.getAccuracy() >= 0) && (track!=null)) {
	            	// A fix at the same position as the previous one replaces the last track
	            	// point, so standing still adds no new points.
	            	if ((loc.getLongitude() == lastFix.x) && (loc.getLatitude() == lastFix.y)) {
	            		if (track.size() > 0)
	            			track.items.remove(track.size()-1);
	            	}
	            	
	            	// Determine whether we are riding a lift.
	            	try {
	            		if (track.size() > 0) {
		            		distanceTracker.set((DataPoint) track.get(track.size()-1));
	            			// A gap of more than 10 s since the last point, with no ride in
	            			// progress, is treated as a possible wait at a lift.
	            			if ((TimeUtils.toSeconds(loc.getTime()) - distanceTracker.time) > 10 && liftRecord==null) {
			            		// More than 10 seconds since the last point, check to see if we
			            		// can be associated with a lift.
		            			DataMap lift = LiftIndex.getInstance().findLift(loc.getLongitude(), loc.getLatitude());
		            			
		            			if (lift != null) {
		            				double dwellEnter = distanceTracker.time;
		            				int i = track.size() - 2;
		            				// Walks back while neighbouring points are at least 10 s
		            				// apart. For example, with times 100, 115 and 130, dwellEnter
		            				// ends at 100 and i ends at -1.
		            				while (i >= 0) {
	            						distanceTracker.set((DataPoint) track.get(i));
		            					if ((dwellEnter - distanceTracker.time) < 10)
		            						break;
		            					
		            					dwellEnter = distanceTracker.time;
		            					i--;
		            				}
		            				
		            				liftRecord = new DataMap();
		            				liftRecord.put("lift_id", lift);
		            				liftRecord.put("dwellEnter", new DataNumber(dwellEnter));
		            				// 50 when the dwell reaches back before this logging session
		            				// started, otherwise 100.
		            				liftRecord.put("confidence", new DataNumber((i < trackSizeAtStart)?50:100));
		            				baseAltitude = loc.getAltitude();
		            			}
		            		}
		            		else if (liftRecord != null) {
		            			DataMap lift = LiftIndex.getInstance().findLift(loc.getLongitude(), loc.getLatitude());
		            			if (lift != null) {
		            				if (lift != liftRecord.get("lift_id")) {
		            					liftRecord.put("lift_id", lift);
			            				baseAltitude = loc.getAltitude();
		            				}
		            			}
		            			else if (loc.getAltitude() < (baseAltitude-10))
		            				liftRecord = null;
		            			else if (loc.getAltitude() > baseAltitude) {
		            				if (LiftIndex.getInstance().findLiftExit(loc.getLongitude(), loc.getLatitude()) != null) {
		            					// We climbed to an exit without dropping more than 10 meters,
		            					// record the lift ride
			            				liftRecord.put("time_of_exit", new DataNumber(TimeUtils.toSeconds(loc.getTime())));
		            					if (TappedApp.analyticsEnabled)
		            						Analytics.instance.recordLiftRide(liftRecord);
				            			liftRecord = null;
		            				}
		            			}
		            		}
	            		}
	            	}
	            	catch (Exception ex) {
	            		// Nothing to do here
	            	}
	            	
	            	// Added even if lift detection threw, because exceptions from it are
	            	// swallowed.
	            	track.items.add(new TrackPoint(loc));
	            	// Every 25th point writes the track out, so at most 24 points exist only in
	            	// memory.
	            	if (track.size()%25 == 0)
	            		LogWriter.instance.writeTrack(track, trackStart);
				}
				// Updated only for fixes inside the map area. This is what the duplicate check and
				// updateRoute compare against.
				lastFix = fix;
			}
			
			// Pass the position on to the route listener
			updateRoute();
		}
		
		// Runs for every fix, including ones skipped as stale, so any fix resets the stationary
		// timer.
		scheduleTimers(true);
	}
	
	public final void updateRoute() {
		// updateRoute may be called before a location is available
        if ((routeListener!=null) && (lastLocation!=null)
                && ((trackingFlags & 3) > 0)) {
			
			// If we have changed maps, the point may no longer be in the current map,
            // so convert the last fix to the current map.
			if (mapIndex != routeListener.mapIndex()) {
				PointF point = TappedApp.maps.pointForMap(lastFix, routeListener.mapIndex());
				// A zero coordinate means the fix does not fall on the current map, so the point
				// is sent for its own map instead.
				if ((point.x != 0) && (point.y != 0))
					routeListener.newPoint(point, routeListener.mapIndex(), lastLocation);
				else
					routeListener.newPoint(lastPoint, mapIndex, lastLocation);
			}
			else {
				routeListener.newPoint(lastPoint, mapIndex, lastLocation);	
			}
		}
	}

    public final void saveTrack() {
        // A null or empty track writes nothing.
        if ((track != null) && (track.size() > 0)) {
            String fileName = LogWriter.fileNameFor(trackStart);

            FileStore.write(fileName, track);

            ServerSync serverSync = TappedApp.serverSync;

            if (serverSync.enabled)
                serverSync.upload(track, fileName);

            LogWriter.instance.writeTrack(track, trackStart);
        }
    }

	/**
	 * GPS is not available. Stop any tracking in progress.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		// 31 = 0x10 | 0x0F, which turns off bits 1, 2, 4 and 8.
		if (provider.equals(LocationManager.GPS_PROVIDER))
			updateTrackingFlags(31);
	}

	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// No action required
	}
	
	/**
	 * Phone compass has turned. Pass the heading, corrected for the screen rotation,
	 * to the route listener.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (routeListener!=null && event.sensor.getType()==Sensor.TYPE_ORIENTATION) {
			float degrees = event.values[0];
			// The result is not wrapped, so it can fall outside 0 to 360, e.g. 300 + 90 = 390 or
			// 10 - 90 = -80.
			switch (display.getRotation()) {
				case Surface.ROTATION_90:   degrees += 90;  break;
				case Surface.ROTATION_180:  degrees += 180; break;
				case Surface.ROTATION_270:  degrees -= 90;  break;
			}
			
			routeListener.newHeading(degrees);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Not used
	}
	
	/**
	 * Report any time the battery level changes. If it is below the minimum level
	 * for tracking, stop tracking and make a note of it.
	 * @param batteryStatus The battery event or null to capture the current battery status
	 */
	public final void onBatteryChanged(Intent batteryStatus) {
		if (isBatteryLow(batteryStatus) && ((trackingFlags & 4)>0)) {
			DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			// Recorded in pendingRequests, so resumeIfBatteryOk can restart logging once the
			// battery recovers.
			requestStopFlags(6);
			
			if (TappedApp.inForeground) {
				statusMessage = String.format("Tracking was suspended at %s.", df.format(new Date()));
				String detail = String.format("Battery level is below %.0f%%. " +
						"To set the minimum battery level for tracking go to Settings.",
						batteryThreshold*100);
				TappedApp.showAlert(statusMessage, detail, "OK", null, null, null);
			}
			else {
				statusMessage = "Tracking is suspended. Tap to resume.";
				String detail = String.format("Battery level is below %.0f%%.", batteryThreshold*100);
				TappedApp.showNotification(1, "Tracking Suspended", 
						statusMessage, detail, null);
			}
		}
	}
	
	public final boolean isBatteryLow(Intent batteryStatus) {
		// With a null receiver, registerReceiver returns the sticky battery intent without
		// registering anything.
		if (batteryStatus==null)
			batteryStatus = TappedApp.appContext.registerReceiver(null, 
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		if (batteryStatus!=null) {
			// While the device is plugged in, the battery never counts as low.
			if (batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
				int max = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// If the scale extra is missing, max is 0 and the float division gives NaN or
				// infinity. Both compare false, so the battery is not low.
				float ratio = ((float)level) / max;
				return (ratio < batteryThreshold);
			}
		}
		
		return false;
	}
	
	public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Battery intents arrive through the app context. STOP_LOGGING is registered with both
			// the app context and local broadcasts, and RESTORE_GPS only with local broadcasts.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				onBatteryChanged(intent);
			}
			else if (STOP_LOGGING.equals(intent.getAction())) {
				// User chose stop, make sure pending request is reset
				pendingRequests = 0;
				// 20 = 0x10 | 4, which stops logging only. pendingRequests is cleared first, so
				// RESTORE_GPS can no longer resume it.
				updateTrackingFlags(20);
			}
			else if (RESTORE_GPS.equals(intent.getAction())) {
				resumeIfBatteryOk();
			}
			
		}
	};
	
	/**
	 * Request to stop operation(s) that are currently in progress. If the operation is not currently
	 * running, the call has no effect.
	 * @param flags The operation bits to turn off
	 */
	public void requestStopFlags(int flags) {
		// Stop the requested flags, but only if they are currently on
		int masked = flags & (trackingFlags & 6);
		if (masked != 0) {
			pendingRequests |= masked;
			updateTrackingFlags(masked | 0x10);
		}
	}
}
