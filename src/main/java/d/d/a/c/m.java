/*
 * Declares an empty interface whose implementers need define nothing; it contributes only a type.
 */
package d.d.a.c;

public interface m {
}
