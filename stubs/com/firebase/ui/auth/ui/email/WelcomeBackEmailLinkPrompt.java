// Stand-in for the welcome-back e-mail link screen.
package com.firebase.ui.auth.ui.email;

import android.app.Activity;

public class WelcomeBackEmailLinkPrompt extends Activity {
}
