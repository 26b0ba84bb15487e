/*
 * Extends g0 with an int and a d.d.a.c.p value.
 */
package d.d.a.a;

public interface t extends g0 {
    int G0();

    d.d.a.c.p db();
}
