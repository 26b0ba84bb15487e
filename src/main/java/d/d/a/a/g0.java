/*
 * Shared base of c_2, p, q and t, giving a string, an int type, a boolean, an e0 and an f0.
 */
package d.d.a.a;

public interface g0 extends d.d.a.c.l_2 {
    String b();

    int getType();

    boolean ka();

    e0 l();

    f0 oa();
}
