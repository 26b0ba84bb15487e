/*
 * Listener-capable contract pairing a string with a collection of j_2 items.
 */
package d.d.a.a;

public interface k_2 extends s {
    String k();

    d.d.a.c.a_2<j_2> n5();
}
