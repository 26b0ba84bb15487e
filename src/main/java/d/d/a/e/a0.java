/*
 * Declares an interface with no methods, so implementing it needs nothing.
 */
package d.d.a.e;

public interface a0 {
}
