/*
 * Contract exposing a string, a d.d.a.c.m value and a long.
 */
package d.d.a.a;

public interface o extends d.d.a.c.b_2 {
    String d();

    d.d.a.c.m getValue();

    long k6();
}
