// Stand-in for the welcome-back password screen.
package com.firebase.ui.auth.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import d.c.a.a.IdpResponse;
import d.c.a.a.i.a.FlowParameters;
import d.c.a.a.j.IntentHelper;

/**
 * Has no UI, unlike FirebaseUI's password screen.
 */
public class WelcomeBackPasswordPrompt extends Activity {
    public static Intent createIntent(Context context, FlowParameters params, IdpResponse response) {
        return IntentHelper.createBaseIntent(context, WelcomeBackPasswordPrompt.class, params).putExtra("extra_idp_response", response);
    }
}
