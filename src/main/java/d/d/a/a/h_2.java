/*
 * Combines i_2 and s, adding d.d.a.e accessors, a boolean and an i_2 from l0.
 */
package d.d.a.a;

public interface h_2 extends i_2, s {
    d.d.a.e.y O9();

    boolean a0();

    d.d.a.e.r getState();

    d.d.a.e.y l();

    i_2 l0();
}
