/*
 * Read-only contract giving a long, a d.d.a.c.m value and five strings, including its type.
 */
package d.d.a.a;

public interface f_2 extends d.d.a.c.b_2 {
    long B();

    d.d.a.c.m J0();

    String b();

    String getType();

    String k();

    String p();

    String w9();
}
