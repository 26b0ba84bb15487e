/*
 * Large contract, also the type of the first argument to r.V6, that extends s and exposes start
 * and stop. It carries many app.settings and d.d.a.e accessors, string and numeric properties, and
 * methods that take or return e0 items. Since it extends s, callers can register r instances on it
 * like on the other s types.
 */
package d.d.a.a;

import d.d.a.d.s0;
import app.settings.a1;
import app.settings.b1;
import app.settings.h1;
import app.settings.i1;
import app.settings.l0;
import app.settings.p0;
import app.settings.r0;
import app.settings.r1;
import app.settings.s1;

public interface u extends s {
    d.d.a.e.i_2 C8();

    int Cb();

    boolean E0();

    int Ec();

    boolean K2();

    d.d.a.e.b0 L2();

    String N();

    boolean N7();

    h1 Nb();

    boolean O(e0 item);

    String Pb();

    r1 S4();

    String T();

    long T3();

    boolean U9();

    s1 V1();

    boolean V4(String name, int mode, y item);

    d.d.a.e.l_2 Yb();

    b1 Z5();

    int c(boolean flag);

    boolean c0();

    /**
     * Builds or finds an e0 from an i0 source; what happens on a missing source is left to
     * implementations.
     */
    e0 f0(i0 source);

    String g5();

    long h();

    boolean h1(String value);

    s0 ha();

    d.d.a.e.e0 i3();

    d.d.a.e.i0 i9();

    void k9(String key, String value);

    int m3();

    i1 n8();

    String o0();

    String o3();

    /**
     * Returns an s, so the result itself accepts r instances through Ba and Gc.
     */
    s q7(String name, int mode);

    l0 q9();

    boolean qa();

    void rb(e0 item);

    p0 s4();

    d.d.a.e.o sc();

    void start();

    void stop();

    d.d.a.e.a0 u();

    void y2(int value);

    a1 y8();

    d.d.a.d.t ya();

    r0 z9();
}
