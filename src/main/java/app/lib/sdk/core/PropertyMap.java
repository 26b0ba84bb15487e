package app.lib.sdk.core;

import java.util.Enumeration;

/**
 * A map of settings: strings, booleans, longs and nested maps under String keys. A missing key
 * reads as null, false or 0.
 */
public interface PropertyMap {
	boolean hasKey(String key);

	String getString(String key);

	void putString(String key, String value);

	boolean getBoolean(String key);

	void putBoolean(String key, boolean value);

	long getLong(String key);

	void putLong(String key, long value);

	PropertyMap getMap(String key);

	void putMap(String key, PropertyMap value);

	void remove(String key);

	Enumeration<String> keys();
}
