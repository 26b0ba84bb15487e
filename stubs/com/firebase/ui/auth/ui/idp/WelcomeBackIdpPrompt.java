// Stand-in for the welcome-back identity-provider screen.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WelcomeBackIdpPrompt extends Activity {
    public static Intent S(Context context, d.c.a.a.i.a.b_2 params, d.c.a.a.i.a.i_2 user) {
        return d.c.a.a.j.c_2.M(context, WelcomeBackIdpPrompt.class, params).putExtra("extra_user", user);
    }
}
