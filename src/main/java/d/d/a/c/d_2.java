/*
 * Declares an empty interface; classes implementing it gain only this type, no required members.
 */
package d.d.a.c;

public interface d_2 {
}
