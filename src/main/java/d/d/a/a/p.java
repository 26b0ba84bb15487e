/*
 * Extends g0 with a b0 accessor and a d.d.a.c.m value.
 */
package d.d.a.a;

public interface p extends g0 {
    b0 J();

    d.d.a.c.m u();
}
