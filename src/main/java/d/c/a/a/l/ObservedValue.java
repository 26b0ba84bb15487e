package d.c.a.a.l;

/** A value that the handler sets and the screen reads. */
public class ObservedValue<T> {
    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
