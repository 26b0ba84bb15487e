/*
 * Listener-capable contract giving a y item, a string and two i_2 values.
 */
package d.d.a.a;

public interface g_2 extends s {
    y B2();

    String b();

    i_2 hc();

    i_2 l0();
}
