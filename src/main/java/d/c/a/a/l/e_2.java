package d.c.a.a.l;

import android.app.Application;

/** Base of the flow handlers: c the app, e the flow's parameters, f the result the screen watches. */
public class e_2 {
    public final Application c;
    public d.c.a.a.i.a.b_2 e;
    public final d.c.a.a.l.b_2<d.c.a.a.i.a.g_2> f = new d.c.a.a.l.b_2<>();

    public e_2(Application application) {
        this.c = application;
    }
}
