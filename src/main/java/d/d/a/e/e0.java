/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package d.d.a.e;

public interface e0 {
}
