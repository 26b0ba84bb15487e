/*
 * Extends g0 with accessors for an e0 and a d.d.a.c.m value.
 */
package d.d.a.a;

public interface c_2 extends g0 {
    e0 i8();

    d.d.a.c.m u();
}
