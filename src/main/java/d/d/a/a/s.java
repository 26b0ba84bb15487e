/*
 * Extends r with two boolean methods that take an r, an r collection, and long-keyed Object
 * accessors.
 */
package d.d.a.a;

public interface s extends r {
    boolean Ba(r listener);

    d.d.a.c.a_2<r> D8();

    boolean Gc(r listener);

    void t5(long key, Object value);

    Object x5(long key);
}
