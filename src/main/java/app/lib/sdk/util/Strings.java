package app.lib.sdk.util;

public final class Strings {
	/** null becomes "", so normalized strings compare without null checks. */
	public static String normalize(String s) {
		return s == null ? "" : s;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
