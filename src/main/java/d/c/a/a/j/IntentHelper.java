package d.c.a.a.j;

import android.content.Context;
import android.content.Intent;

import d.c.a.a.i.a.FlowParameters;

public class IntentHelper {
    /** The intent for the screen class, carrying the flow's parameters. */
    public static Intent createBaseIntent(Context context, Class<?> screen, FlowParameters params) {
        return new Intent(context, screen).putExtra("extra_flow_params", params);
    }
}
