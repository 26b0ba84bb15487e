/*
 * Checks that StartWelcomeBackFlow, given the provider an e-mail address already used, reports the
 * matching welcome-back screen as an IntentRequiredException with a request code in the handler's
 * operation. For example, password gives 104, EMAILLINK 112 and github.com 103. A null provider is
 * expected to throw IllegalStateException.
 */
package d.c.a.a.l.g;

import static org.junit.Assert.*;

import android.content.Intent;
import com.firebase.ui.auth.ui.email.*;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;
import d.c.a.a.IdpResponse;
import d.c.a.a.i.a.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WelcomeBackTest {
    EmailProviderResponseHandler v = new EmailProviderResponseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void sendsToMatchingScreen() {
        v.flowParameters = new FlowParameters();
        check("password", WelcomeBackPasswordPrompt.class, 104);
        check("EMAILLINK", WelcomeBackEmailLinkPrompt.class, 112);
        check("github.com", WelcomeBackIdpPrompt.class, 103);
    }

    void check(String provider, Class<?> screen, int code) {
        // An inner-class instance bound to v, so its result lands in v.operation.
        v.new StartWelcomeBackFlow("ann@example.com").onSuccess(provider);
        IntentRequiredException x = (IntentRequiredException) v.operation.getValue().exception;
        Intent i = x.intent;
        assertEquals(code, x.requestCode);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertSame(v.flowParameters, i.getSerializableExtra("extra_flow_params"));
        IdpResponse r = (IdpResponse) i.getSerializableExtra("extra_idp_response");
        // The password prompt's createIntent wraps the user in an IdpResponse, while the provider
        // prompt's adds a bare User, so either extra may hold it.
        User u = r != null ? r.user : (User) i.getSerializableExtra("extra_user");
        assertEquals("ann@example.com", u.email);
        assertTrue(provider.equalsIgnoreCase(u.provider));
    }

    @Test(expected = IllegalStateException.class)
    public void nullProviderThrows() {
        v.new StartWelcomeBackFlow("ann@example.com").onSuccess(null);
    }
}
