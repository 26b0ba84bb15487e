/*
 * Checks an email field against the platform's email-address pattern; through
 * BaseValidator.validate an empty field gets the missing-address message first, so isValid only
 * tells a well-formed address from a malformed one.
 */
package d.c.a.a.k.c.e;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

/**
 * Handles email addresses: errorMessage gets the invalid-format message and emptyMessage gets
 * the missing-address message.
 */
public class EmailFieldValidator extends BaseValidator {
    public EmailFieldValidator(TextInputLayout textInputLayout) {
        super(textInputLayout);
        this.errorMessage = textInputLayout.getResources().getString(R.string.fui_invalid_email_address);
        this.emptyMessage = textInputLayout.getResources().getString(R.string.fui_missing_email_address);
    }

    @Override
    public boolean isValid(CharSequence charSequence) {
        // matches() needs the whole text to fit, so a trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }
}
