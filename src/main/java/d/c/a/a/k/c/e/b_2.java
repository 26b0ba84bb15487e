package d.c.a.a.k.c.e;

import android.content.res.Resources;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

/**
 * Handles email addresses: b gets the invalid-format message and c gets the missing-address
 * message.
 */
public class b_2 extends a_2 {
    public b_2(TextInputLayout textInputLayout) {
        super(textInputLayout);
        Resources resources = textInputLayout.getResources();
        this.b = resources.getString(R.string.fui_invalid_email_address);
        this.c = a.getResources().getString(R.string.fui_missing_email_address);
    }

    @Override
    public boolean a(CharSequence charSequence) {
        // matches() needs the whole input to fit, so surrounding spaces fail. A null input throws.
        return Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }
}
