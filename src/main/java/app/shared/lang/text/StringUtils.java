/*
 * Joins two strings with +, so a null part becomes "null".
 */
package app.shared.lang.text;

public final class StringUtils {
	public static String concat(String a, String b) {
		return a + b;
	}
}
