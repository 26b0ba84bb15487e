/*
 * Checks that the input text is non-empty, and sets the resource required-field string as the
 * error message.
 */
package d.c.a.a.k.c.e;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

public class RequiredFieldValidator extends BaseValidator {
    public RequiredFieldValidator(TextInputLayout textInputLayout) {
        super(textInputLayout);
        this.errorMessage = textInputLayout.getResources().getString(R.string.fui_required_field);
    }

    @Override
    public boolean isValid(CharSequence charSequence) {
        // Null or zero-length text fails, while whitespace-only text such as " " passes.
        return charSequence != null && charSequence.length() > 0;
    }
}
