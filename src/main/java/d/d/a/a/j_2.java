/*
 * Read-only contract giving a long, a boolean and five strings.
 */
package d.d.a.a;

public interface j_2 extends d.d.a.c.b_2 {
    long B();

    boolean E4();

    String W();

    String b();

    String i6();

    String ic();

    String k();
}
