/*
 * Listener-capable contract holding a collection of e0 with string lookup, an x value, and several
 * boolean queries.
 */
package d.d.a.a;

public interface h0 extends s {
    e0 D(String key);

    e0 Eb();

    boolean F4();

    d.d.a.c.g_2 J();

    d.d.a.c.a_2<e0> Q();

    boolean R5(String key);

    boolean U0(d.d.a.c.d_2 value);

    e0 Vb();

    x Y5();

    boolean a0();

    String b();

    String wb();
}
