/*
 * Minimal contract giving a d.d.a.c.m value and a string from b().
 */
package d.d.a.a;

public interface l_2 extends d.d.a.c.b_2 {
    d.d.a.c.m J0();

    String b();
}
