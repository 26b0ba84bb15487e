package d.c.a.a;

import java.io.Serializable;

/** A sign-in response for the user a. */
public class f_2 implements Serializable {
    public final d.c.a.a.i.a.i_2 a;

    f_2(d.c.a.a.i.a.i_2 user) {
        this.a = user;
    }

    public static class b_2 {
        private final d.c.a.a.i.a.i_2 a;

        public b_2(d.c.a.a.i.a.i_2 user) {
            this.a = user;
        }

        public f_2 a() {
            return new f_2(this.a);
        }
    }
}
