/*
 * Extends g0 with an int, a long and an e0 accessor.
 */
package d.d.a.a;

public interface q extends g0 {
    int G0();

    long j5();

    e0 q5();
}
