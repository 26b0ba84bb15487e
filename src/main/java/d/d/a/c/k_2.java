/*
 * Declares an empty interface with type parameters K and V, no methods.
 */
package d.d.a.c;

public interface k_2<K, V> {
}
