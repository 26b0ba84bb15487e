/*
 * Listener-capable contract with a collection of w, string lookup and state.
 */
package d.d.a.a;

public interface v extends s {
    d.d.a.c.a_2<w> B0();

    w I0(String key);

    String b();

    String d();

    int getState();

    void j4();

    d.d.a.c.a_2<w> u6(boolean flag);
}
