/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package d.d.a.e;

public interface i_2 {
}
