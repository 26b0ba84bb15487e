package d.c.a.a.l.g;

import static org.junit.Assert.*;

import android.content.Intent;
import com.firebase.ui.auth.ui.email.*;
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;
import d.c.a.a.f_2;
import d.c.a.a.i.a.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WelcomeBackTest {
    m v = new m(RuntimeEnvironment.getApplication());

    @Test
    public void sendsToMatchingScreen() {
        v.e = new b_2();
        check("password", WelcomeBackPasswordPrompt.class, 104);
        check("EMAILLINK", WelcomeBackEmailLinkPrompt.class, 112);
        check("github.com", WelcomeBackIdpPrompt.class, 103);
    }

    void check(String provider, Class<?> screen, int code) {
        v.new a_2("ann@example.com").b(provider);
        c_2 x = (c_2) v.f.a().b;
        Intent i = x.a;
        assertEquals(code, x.b);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertSame(v.e, i.getSerializableExtra("extra_flow_params"));
        f_2 r = (f_2) i.getSerializableExtra("extra_idp_response");
        i_2 u = r != null ? r.a : (i_2) i.getSerializableExtra("extra_user");
        assertEquals("ann@example.com", u.b);
        assertTrue(provider.equalsIgnoreCase(u.a));
    }

    @Test(expected = IllegalStateException.class)
    public void nullProviderThrows() {
        v.new a_2("ann@example.com").b(null);
    }
}
