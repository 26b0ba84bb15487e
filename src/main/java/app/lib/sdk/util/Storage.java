package app.lib.sdk.util;

/**
 * A key-value store for strings; PrefsStorage is the one kind.
 */
public interface Storage {
	String read(String key, boolean encrypted);

	void write(String key, String value, boolean encrypted);

	void remove(String key, boolean encrypted);
}
