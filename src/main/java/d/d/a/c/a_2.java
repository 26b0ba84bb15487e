/*
 * Declares an empty interface with one type parameter and no methods.
 */
package d.d.a.c;

public interface a_2<T> {
}
