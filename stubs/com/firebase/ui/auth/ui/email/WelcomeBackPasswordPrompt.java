// Stand-in for the welcome-back password screen.
package com.firebase.ui.auth.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WelcomeBackPasswordPrompt extends Activity {
    public static Intent S(Context context, d.c.a.a.i.a.b_2 params, d.c.a.a.f_2 response) {
        return d.c.a.a.j.c_2.M(context, WelcomeBackPasswordPrompt.class, params).putExtra("extra_idp_response", response);
    }
}
