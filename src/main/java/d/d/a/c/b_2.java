/*
 * Declares an empty interface with no methods, constants or nested types to implement.
 */
package d.d.a.c;

public interface b_2 {
}
