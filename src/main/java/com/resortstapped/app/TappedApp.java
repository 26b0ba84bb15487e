/*
 * Sets up the app-wide static state when the process starts: context, data directory, local
 * broadcast manager, loader, maps, GPS check, ticket manager and server sync. Other code reaches
 * this state through the static fields. The static helpers send local broadcasts, show dialogs on
 * the current main activity, post notifications and toasts, and write analytics lines to the log.
 */
package com.resortstapped.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.tracking.AsyncLoader;
import app.tracking.MapSet;
import app.tracking.ServerSync;
import app.tracking.TicketManager;

import com.resortstapped.WINTERGREEN.R;
import com.resortstapped.activity.MainActivity;
import com.resortstapped.activity.MessageDialogController;

import java.io.File;

/**
 * The application: holds what every part of the app gets from Android, and shows messages.
 */
public class TappedApp extends Application {
    public static final String actionPrefix = "com.resortstapped.WINTERGREEN";

    public static Context appContext;
    public static LocalBroadcastManager localBroadcasts;
    public static File dataDir;
    public static AsyncLoader loader;
    public static MapSet maps;
    public static ServerSync serverSync;
    public static boolean hasGps;
    public static boolean inForeground;
    public static MainActivity activity;
    public static boolean analyticsEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        dataDir = getFilesDir();
        // This must exist before the receiver is registered here and before any broadcast helper
        // runs, since each of them uses it.
        localBroadcasts = LocalBroadcastManager.getInstance(this);
        localBroadcasts.registerReceiver(MessageDialogController.dismissReceiver,
                new IntentFilter(MessageDialogController.dismissAction));
        loader = new AsyncLoader();
        maps = new MapSet();
        hasGps = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        // TicketManager.instance is created first because serverSync reads its ticketConfig for
        // the URL and the enabled flag.
        TicketManager.instance = new TicketManager();
        serverSync = new ServerSync(TicketManager.instance.ticketConfig.getString("syncUrl"));
        // Boolean.TRUE.equals treats a missing or non-Boolean syncEnabled as false instead of
        // throwing.
        serverSync.enabled = Boolean.TRUE.equals(TicketManager.instance.ticketConfig.get("syncEnabled"));
    }

    public static void broadcast(String action) {
        localBroadcasts.sendBroadcast(new Intent(action));
    }

    public static void broadcastIndex(String action, int index, String extra) {
        // Receivers read the int under index and the string under extra.
        localBroadcasts.sendBroadcast(new Intent(action).putExtra("index", index).putExtra("extra", extra));
    }

    /** Shows a message dialog on the main activity; a button with an action broadcasts it. */
    public static void showAlert(String title, String message, String positive, String negative,
                                 String positiveAction, String negativeAction) {
        // With no main activity set, the alert is dropped without notice.
        if (activity != null)
            MessageDialogController.show(activity, title, message, positive, negative, positiveAction, negativeAction);
    }

    public static void showMessage(int id, String title, String message) {
        // A single OK button with no action, so tapping it only closes the dialog.
        showAlert(title, message, "OK", null, null, null);
    }

    /** Tapping the notification broadcasts the action, or opens the main activity without one. */
    public static void showNotification(int id, String title, String message, String detail, String action) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call; creating one whose id already exists does not make
        // a second channel.
        manager.createNotificationChannel(new NotificationChannel("tracking", "Tracking", NotificationManager.IMPORTANCE_DEFAULT));
        // Using id as the request code keeps each notification's tap intent separate. setPackage
        // restricts the action broadcast to this app.
        PendingIntent tap = (action == null)
                ? PendingIntent.getActivity(appContext, id, new Intent(appContext, MainActivity.class), PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getBroadcast(appContext, id, new Intent(action).setPackage(appContext.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        // The expanded view shows message and detail on separate lines, and auto-cancel removes
        // the notification once it is tapped.
        manager.notify(id, new Notification.Builder(appContext, "tracking")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message + "\n" + detail))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    /** A progress message that goes away by itself. */
    public static void showProgress(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }

    public static void logEvent(String category, String action, String label) {
        // Events go only to the log, and only while analyticsEnabled is true.
        if (analyticsEnabled)
            Log.i("Analytics", category + "/" + action + "/" + label);
    }
}
