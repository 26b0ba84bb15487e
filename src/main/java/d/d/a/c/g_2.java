/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package d.d.a.c;

public interface g_2 {
}
