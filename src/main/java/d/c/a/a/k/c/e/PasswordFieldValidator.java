package d.c.a.a.k.c.e;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

public class PasswordFieldValidator extends BaseValidator {
    public int minLength;

    public PasswordFieldValidator(TextInputLayout textInputLayout, int minLength) {
        super(textInputLayout);
        this.minLength = minLength;
        // minLength picks the plural form and is also the formatted number, so 6 yields the form
        // for 6 showing "6".
        this.errorMessage = textInputLayout.getResources().getQuantityString(R.plurals.fui_error_weak_password, minLength, minLength);
    }

    @Override
    public boolean isValid(CharSequence charSequence) {
        // The bound is inclusive: with minLength = 6, six characters pass and five fail. A null
        // input throws.
        return charSequence.length() >= this.minLength;
    }
}
