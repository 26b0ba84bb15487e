package app.settings;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.lib.sdk.core.PropertyMap;

/**
 * One node type for maps (entries), lists (items) and single values (value). The getters and setters
 * work on a map node, whose entries are nodes too.
 */
public class ConfigMap implements PropertyMap {
	public Hashtable<String, ConfigMap> entries;
	public Vector<ConfigMap> items;
	public Object value;

	/** Type 2 makes a map, 1 a list, any other a value node (value, null at first). */
	public ConfigMap(int type) {
		if (type == 2) entries = new Hashtable<>();
		else if (type == 1) items = new Vector<>();
	}

	public ConfigMap(double value) {
		this.value = value;
	}

	private Object valueOf(String key) {
		ConfigMap node = entries.get(key);
		return node == null ? null : node.value;
	}

	private void putValue(String key, Object value) {
		ConfigMap node = new ConfigMap(0);
		node.value = value;
		entries.put(key, node);
	}

	@Override public boolean hasKey(String key) { return entries.containsKey(key); }

	@Override public String getString(String key) { return (String) valueOf(key); }

	@Override public void putString(String key, String value) { putValue(key, value); }

	@Override public boolean getBoolean(String key) { return Boolean.TRUE.equals(valueOf(key)); }

	@Override public void putBoolean(String key, boolean value) { putValue(key, value); }

	@Override
	public long getLong(String key) {
		Object value = valueOf(key);
		return value == null ? 0 : ((Number) value).longValue();
	}

	@Override public void putLong(String key, long value) { putValue(key, value); }

	@Override public PropertyMap getMap(String key) { return entries.get(key); }

	@Override public void putMap(String key, PropertyMap value) { entries.put(key, (ConfigMap) value); }

	@Override public void remove(String key) { entries.remove(key); }

	@Override public Enumeration<String> keys() { return entries.keys(); }
}
