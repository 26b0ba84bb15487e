package d.c.a.a.l.g;

import android.app.Application;
import android.content.Intent;

import com.firebase.ui.auth.ui.email.WelcomeBackEmailLinkPrompt;
import com.firebase.ui.auth.ui.email.WelcomeBackPasswordPrompt;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;

public class m extends d.c.a.a.l.e_2 {

    /**
     * Callback for one email: sends the returned provider name to the matching welcome-back
     * prompt.
     */
    public class a_2 implements d.e.b.b.k.e_2 {
        public final String a;

        public a_2(String email) {
            this.a = email;
        }

        @Override // d.e.b.b.k.e_2
        public void b(Object result) {
            // The result must be a String or null; any other type throws ClassCastException here.
            String provider = (String) result;
            // A null provider throws here instead of falling through to the other branches.
            if (provider == null) {
                throw new IllegalStateException("User has no providers even though we got a collision.");
            } else if ("password".equalsIgnoreCase(provider)) {
                // Matches "password" in any letter case; this prompt uses request code 104.
                Application application = m.this.c;
                d.c.a.a.i.a.i_2 user = new d.c.a.a.i.a.i_2("password", this.a, null, null, null, null);
                d.c.a.a.f_2 response = new d.c.a.a.f_2.b_2(user).a();
                Intent intent = WelcomeBackPasswordPrompt.S(application, m.this.e, response);
                m.this.f.i(d.c.a.a.i.a.g_2.a(new d.c.a.a.i.a.c_2(intent, 104)));
            } else if ("emailLink".equalsIgnoreCase(provider)) {
                // Matches "emailLink" in any case; request code 112, with the response under
                // extra_idp_response.
                Application application2 = m.this.c;
                d.c.a.a.i.a.i_2 user2 = new d.c.a.a.i.a.i_2("emailLink", this.a, null, null, null, null);
                d.c.a.a.f_2 response2 = new d.c.a.a.f_2.b_2(user2).a();
                int ignored = WelcomeBackEmailLinkPrompt.w;
                m.this.f.i(d.c.a.a.i.a.g_2.a(new d.c.a.a.i.a.c_2(d.c.a.a.j.c_2.M(application2, WelcomeBackEmailLinkPrompt.class, m.this.e).putExtra("extra_idp_response", response2), 112)));
            } else {
                // Any other provider name, including unknown ones, goes to the identity-provider
                // prompt with code 103.
                m.this.f.i(d.c.a.a.i.a.g_2.a(new d.c.a.a.i.a.c_2(WelcomeBackIdpPrompt.S(m.this.c, m.this.e, new d.c.a.a.i.a.i_2(provider, this.a, null, null, null, null)), 103)));
            }
        }
    }

    public m(Application application) {
        super(application);
    }
}
