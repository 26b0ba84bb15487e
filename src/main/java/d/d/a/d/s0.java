/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package d.d.a.d;

public interface s0 {
}
