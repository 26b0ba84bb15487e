package d.c.a.a.i.a;

import android.content.Intent;

/** Asks for the intent to be started with the request code. */
public class IntentRequiredException extends Exception {
    public final Intent intent;
    public final int requestCode;

    public IntentRequiredException(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
