package d.c.a.a.k.c.e;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

/** Base of the field checks: a is the layout, b the invalid-value message, c the empty-value one. */
public abstract class a_2 {
    public final TextInputLayout a;
    public String b;
    public String c;

    public a_2(TextInputLayout textInputLayout) {
        this.a = textInputLayout;
    }

    public abstract boolean a(CharSequence charSequence);

    /** Shows c for an empty value where c is set, no error for a valid one, else b. */
    public boolean b(CharSequence charSequence) {
        if (this.c != null && TextUtils.isEmpty(charSequence)) {
            this.a.setError(this.c);
            return false;
        }
        boolean valid = a(charSequence);
        this.a.setError(valid ? null : this.b);
        return valid;
    }
}
