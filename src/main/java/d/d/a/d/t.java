/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package d.d.a.d;

public interface t {
}
