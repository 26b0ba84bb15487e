// Stand-in for the welcome-back identity-provider screen.
package com.firebase.ui.auth.ui.idp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import d.c.a.a.i.a.FlowParameters;
import d.c.a.a.i.a.User;
import d.c.a.a.j.IntentHelper;

/**
 * Has no UI, unlike FirebaseUI's provider sign-in screen.
 */
public class WelcomeBackIdpPrompt extends Activity {
    public static Intent createIntent(Context context, FlowParameters params, User user) {
        return IntentHelper.createBaseIntent(context, WelcomeBackIdpPrompt.class, params).putExtra("extra_user", user);
    }
}
