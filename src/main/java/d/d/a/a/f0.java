/*
 * Extends d.d.a.c.l_2 with a single boolean query, W5.
 */
package d.d.a.a;

public interface f0 extends d.d.a.c.l_2 {
    boolean W5();
}
