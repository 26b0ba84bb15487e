package d.c.a.a.i.a;

/** A flow result; here a failure holding its exception b. */
public class g_2 {
    public final Exception b;

    private g_2(Exception exception) {
        this.b = exception;
    }

    public static g_2 a(Exception exception) {
        return new g_2(exception);
    }
}
