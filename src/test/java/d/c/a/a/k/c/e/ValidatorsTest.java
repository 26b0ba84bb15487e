package d.c.a.a.k.c.e;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorsTest {
    Context c = RuntimeEnvironment.getApplication();
    TextInputLayout l = new TextInputLayout(c);

    @Test
    public void email() {
        b_2 v = new b_2(l);
        assertFalse(v.b("a@"));
        assertEquals(c.getString(R.string.fui_invalid_email_address), l.getError());
        assertFalse(v.b(""));
        assertEquals(c.getString(R.string.fui_missing_email_address), l.getError());
        assertTrue(v.b("ann@example.com"));
        assertNull(l.getError());
    }

    @Test
    public void minLength() {
        d_2 v = new d_2(l, 6);
        assertFalse(v.b("12345"));
        assertTrue(l.getError().toString().contains("6"));
        assertTrue(v.b("123456"));
        assertNull(l.getError());
    }

    @Test
    public void required() {
        e_2 v = new e_2(l);
        assertFalse(v.b(""));
        assertEquals(c.getString(R.string.fui_required_field), l.getError());
        assertTrue(v.b(" "));
        assertNull(l.getError());
    }
}
