package d.c.a.a.k.c.e;

import com.google.android.material.textfield.TextInputLayout;
import com.resortstapped.WINTERGREEN.R;

public class e_2 extends a_2 {
    public e_2(TextInputLayout textInputLayout) {
        super(textInputLayout);
        this.b = textInputLayout.getResources().getString(R.string.fui_required_field);
    }

    @Override
    public boolean a(CharSequence charSequence) {
        // Null and empty both fail. A single space passes, since only length is checked.
        return charSequence != null && charSequence.length() > 0;
    }
}
