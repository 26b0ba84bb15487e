package d.c.a.a.k.c.e;

import android.content.res.Resources;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

public class d_2 extends a_2 {
    public int d;

    public d_2(TextInputLayout textInputLayout, int minLength) {
        super(textInputLayout);
        this.d = minLength;
        Resources resources = textInputLayout.getResources();
        int minimum = this.d;
        // minimum picks the plural form and is also the formatted number, so 6 yields the form for
        // 6 showing "6".
        this.b = resources.getQuantityString(R.plurals.fui_error_weak_password, minimum, new Object[]{Integer.valueOf(minimum)});
    }

    @Override
    public boolean a(CharSequence charSequence) {
        // The bound is inclusive: with d = 6, six characters pass and five fail. A null input
        // throws.
        return charSequence.length() >= this.d;
    }
}
