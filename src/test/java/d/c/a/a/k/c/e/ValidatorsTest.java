/*
 * Checks three form validators. Each validate call returns whether the text passes, and sets the
 * layout's error text, or null when it passes. JUnit makes a new instance, and so a new layout,
 * for each test; within one test, each call overwrites the error left by the call before.
 */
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

/**
 * The plain Application is used instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorsTest {
    Context c = RuntimeEnvironment.getApplication();
    TextInputLayout l = new TextInputLayout(c);

    @Test
    public void email() {
        EmailFieldValidator v = new EmailFieldValidator(l);
        assertFalse(v.validate("a@"));
        assertEquals(c.getString(R.string.fui_invalid_email_address), l.getError());
        assertFalse(v.validate(""));
        assertEquals(c.getString(R.string.fui_missing_email_address), l.getError());
        assertTrue(v.validate("ann@example.com"));
        assertNull(l.getError());
    }

    @Test
    public void minLength() {
        PasswordFieldValidator v = new PasswordFieldValidator(l, 6);
        assertFalse(v.validate("12345"));
        assertTrue(l.getError().toString().contains("6"));
        assertTrue(v.validate("123456"));
        assertNull(l.getError());
    }

    @Test
    public void required() {
        RequiredFieldValidator v = new RequiredFieldValidator(l);
        assertFalse(v.validate(""));
        assertEquals(c.getString(R.string.fui_required_field), l.getError());
        // A single space counts as filled in.
        assertTrue(v.validate(" "));
        assertNull(l.getError());
    }
}
