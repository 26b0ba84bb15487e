/*
 * Declares an interface with no methods, so implementing it needs nothing.
 */
package d.d.a.c;

public interface c_2 {
}
