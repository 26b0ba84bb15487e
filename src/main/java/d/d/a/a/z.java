/*
 * Minimal contract giving a long from fb and a string from p.
 */
package d.d.a.a;

public interface z extends d.d.a.c.b_2 {
    long fb();

    String p();
}
