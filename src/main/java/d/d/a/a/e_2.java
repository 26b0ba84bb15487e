/*
 * Declares an empty interface; implementing it adds a type but requires no methods.
 */
package d.d.a.a;

public interface e_2 {
}
