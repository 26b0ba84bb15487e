package d.c.a.a.l;

/** A value that i(...) sets and a() reads. */
public class b_2<T> {
    private T a;

    public void i(T value) {
        this.a = value;
    }

    public T a() {
        return this.a;
    }
}
