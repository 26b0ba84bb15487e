package d.c.a.a.k.c.e;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

/** Base of the field checks, showing their messages on the field's layout. */
public abstract class BaseValidator {
    public final TextInputLayout errorContainer;
    public String errorMessage;
    public String emptyMessage;

    public BaseValidator(TextInputLayout textInputLayout) {
        this.errorContainer = textInputLayout;
    }

    public abstract boolean isValid(CharSequence charSequence);

    /** Shows emptyMessage for an empty value where it is set, no error for a valid one, else errorMessage. */
    public boolean validate(CharSequence charSequence) {
        if (this.emptyMessage != null && TextUtils.isEmpty(charSequence)) {
            this.errorContainer.setError(this.emptyMessage);
            return false;
        }
        boolean valid = isValid(charSequence);
        this.errorContainer.setError(valid ? null : this.errorMessage);
        return valid;
    }
}
