/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package d.d.a.a;

public interface i_2 {
}
