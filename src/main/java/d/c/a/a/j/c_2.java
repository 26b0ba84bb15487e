package d.c.a.a.j;

import android.content.Context;
import android.content.Intent;

public class c_2 {
    /** The intent for the screen class, carrying the flow's parameters. */
    public static Intent M(Context context, Class<?> screen, d.c.a.a.i.a.b_2 params) {
        return new Intent(context, screen).putExtra("extra_flow_params", params);
    }
}
