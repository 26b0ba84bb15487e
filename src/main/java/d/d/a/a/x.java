/*
 * Listener-capable contract giving two booleans, a d.d.a.c.d_2, state and a string.
 */
package d.d.a.a;

public interface x extends s {
    boolean G1();

    d.d.a.c.d_2 Ua();

    boolean a7();

    int getState();

    String v0();
}
