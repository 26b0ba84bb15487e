/*
 * Item contract used in e0 collections, with visibility get and set, two w0 values, string and
 * numeric properties, and a clone returning y.
 */
package d.d.a.a;

import app.settings.w0;

public interface y extends d.d.a.c.c_2 {
    long B();

    int D0();

    e0 Ob();

    String R();

    long R0();

    w0 R1();

    String T();

    w0 T4();

    String T6();

    void V(String value);

    String W();

    boolean Y8();

    int Y9();

    /**
     * Takes an e0, the same type that Ob returns.
     */
    void b0(e0 owner);

    void c4(boolean flag);

    String d();

    boolean f9();

    int getState();

    int getType();

    y clone();

    boolean isVisible();

    void l4(String value);

    boolean p5(boolean flag);

    String sa();

    void setVisible(boolean visible);

    String v0();

    String y();
}
