/*
 * Turns the sign-in provider found for an email into a request to open a welcome-back screen.
 * StartWelcomeBackFlow receives that provider as a success callback and stores in operation a
 * failure Resource wrapping an IntentRequiredException, whose intent and request code the watching
 * screen is to start. The intents carry flowParameters from the outer handler, so those must be
 * set before the callback runs.
 */
package d.c.a.a.l.g;

import android.app.Application;
import android.content.Intent;

import com.firebase.ui.auth.ui.email.WelcomeBackEmailLinkPrompt;
import com.firebase.ui.auth.ui.email.WelcomeBackPasswordPrompt;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;
import com.google.android.gms.tasks.OnSuccessListener;

import d.c.a.a.IdpResponse;
import d.c.a.a.i.a.IntentRequiredException;
import d.c.a.a.i.a.Resource;
import d.c.a.a.i.a.User;
import d.c.a.a.j.IntentHelper;
import d.c.a.a.l.FlowHandlerBase;

public class EmailProviderResponseHandler extends FlowHandlerBase {

    public class StartWelcomeBackFlow implements OnSuccessListener<String> {
        public final String email;

        public StartWelcomeBackFlow(String email) {
            this.email = email;
        }

        /**
         * Password accounts get request code 104, email-link accounts 112 and any other provider
         * 103; names compare ignoring case, so "Password" counts as password.
         */
        @Override
        public void onSuccess(String provider) {
            // A null provider throws instead of setting a result, so operation keeps its earlier
            // value.
            if (provider == null) {
                throw new IllegalStateException("User has no providers even though we got a collision.");
            } else if ("password".equalsIgnoreCase(provider)) {
                User user = new User("password", this.email, null, null, null, null);
                IdpResponse response = new IdpResponse.Builder(user).build();
                Intent intent = WelcomeBackPasswordPrompt.createIntent(application, flowParameters, response);
                operation.setValue(Resource.forFailure(new IntentRequiredException(intent, 104)));
            } else if ("emailLink".equalsIgnoreCase(provider)) {
                User user = new User("emailLink", this.email, null, null, null, null);
                IdpResponse response = new IdpResponse.Builder(user).build();
                operation.setValue(Resource.forFailure(new IntentRequiredException(IntentHelper.createBaseIntent(application, WelcomeBackEmailLinkPrompt.class, flowParameters).putExtra("extra_idp_response", response), 112)));
            } else {
                operation.setValue(Resource.forFailure(new IntentRequiredException(WelcomeBackIdpPrompt.createIntent(application, flowParameters, new User(provider, this.email, null, null, null, null)), 103)));
            }
        }
    }

    public EmailProviderResponseHandler(Application application) {
        super(application);
    }
}
