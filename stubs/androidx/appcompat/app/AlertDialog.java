package androidx.appcompat.app;

import android.content.Context;

/**
 * Stand-in for AndroidX AppCompat's AlertDialog, whose resources can't be linked here: its Builder
 * is the framework's dialog builder.
 */
public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
