package d.c.a.a.i.a;

/** A flow result; here a failure holding its exception. */
public class Resource {
    public final Exception exception;

    private Resource(Exception exception) {
        this.exception = exception;
    }

    public static Resource forFailure(Exception exception) {
        return new Resource(exception);
    }
}
