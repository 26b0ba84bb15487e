/*
 * Listener-capable contract (via s) exposing collections of h_2, l_2 and g_2 with string-keyed
 * lookups for each, plus two methods that take an l_2.
 */
package d.d.a.a;

public interface d_2 extends s {
    e_2 A9();

    d.d.a.c.a_2<h_2> B0();

    h_2 I0(String key);

    d.d.a.c.a_2<l_2> I4();

    g_2 P8(String key);

    l_2 T9(String key);

    h_2 X7();

    String b();

    d.d.a.c.a_2<g_2> d0();

    int getState();

    void j1(l_2 item);

    void o7(l_2 item);

    k_2 s0();

    h_2 s2(String key);
}
