package d.c.a.a.i.a;

import java.io.Serializable;

/** A user: a provider, b e-mail, c phone number, d name, e photo address, f previous provider. */
public class i_2 implements Serializable {
    public final String a, b, c, d, e, f;

    public i_2(String provider, String email, String phone, String name, String photo, String previous) {
        this.a = provider;
        this.b = email;
        this.c = phone;
        this.d = name;
        this.e = photo;
        this.f = previous;
    }
}
