/*
 * Listener-capable contract (through s) for an entity that holds a collection of y items with
 * string-keyed lookup. It also exposes long, boolean and string properties, a visibility flag, two
 * q1 values, a c9, a b0 and an h0.
 */
package d.d.a.a;

import app.settings.c9;
import app.settings.q1;

import java.util.Enumeration;

public interface e0 extends s, d.d.a.c.c_2 {
    long C7();

    q1 C9();

    q1 F0();

    Enumeration<Long> Fb();

    c9 I();

    long J8();

    boolean K7();

    b0 M();

    boolean M6(long value, String text, b0 target);

    long O0();

    String O2();

    boolean P3();

    boolean R8();

    a_2 U3();

    boolean V7();

    boolean Z8(boolean first, boolean second);

    String b();

    boolean c0();

    String d();

    d.d.a.c.a_2<y> d0();

    y eb(String key);

    boolean ec();

    void f(String value);

    void f4(String value);

    int getState();

    /**
     * Declared with return type e0, so callers get an e0 without a cast.
     */
    e0 clone();

    boolean isVisible();

    boolean j8();

    /**
     * Takes a long key and returns a String-to-o mapping.
     */
    d.d.a.c.k_2<String, o> l7(long key);

    void m8(boolean enabled);

    d.d.a.c.m o5(long key, String name);

    String r();

    boolean ra();

    boolean tb(y item);

    boolean ua();

    long x6();

    String y();

    h0 z();
}
