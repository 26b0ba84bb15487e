/*
 * Builds and shows a non-cancelable alert whose buttons broadcast a chosen action. The open dialog
 * is kept in static fields, so a dismissAction broadcast can close it from anywhere.
 */
package com.resortstapped.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog.Builder;

import com.resortstapped.app.TappedApp;

/**
 * Shows the app's message dialog. dismissAction, when broadcast, closes it.
 */
public class MessageDialogController {
    public static final String dismissAction = TappedApp.actionPrefix + ".dismissMessage";
    public static boolean showing;
    public static Dialog dialog;

    public static void show(Activity activity, String title, String message, String positive, String negative,
                            final String positiveAction, final String negativeAction) {
        // Both buttons share this listener. It clears showing and broadcasts the pressed button's
        // action, skipping a null one.
        DialogInterface.OnClickListener buttons = (d, which) -> {
            showing = false;
            String action = (which == DialogInterface.BUTTON_POSITIVE) ? positiveAction : negativeAction;
            if (action != null)
                TappedApp.broadcast(action);
        };
        Builder builder = new Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back and outside taps do not close it, so only a button or the dismiss broadcast can.
        builder.setCancelable(false);
        builder.setPositiveButton(positive, buttons);
        if (negative != null)
            builder.setNegativeButton(negative, buttons);
        dialog = builder.create();
        dialog.show();
        showing = true;
    }

    public static final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guarded by showing, so a dismiss broadcast with no dialog open touches nothing.
            if (showing)
                dialog.dismiss();
            showing = false;
        }
    };
}
