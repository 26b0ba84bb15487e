package d.c.a.a.i.a;

import android.content.Intent;

/** Asks for the intent a to be started with request code b. */
public class c_2 extends Exception {
    public final Intent a;
    public final int b;

    public c_2(Intent intent, int requestCode) {
        this.a = intent;
        this.b = requestCode;
    }
}
