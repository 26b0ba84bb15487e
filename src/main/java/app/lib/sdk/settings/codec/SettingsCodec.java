package app.lib.sdk.settings.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.lib.sdk.core.PropertyMap;
import app.settings.ConfigMap;

/**
 * Writes a ConfigMap tree as JSON and reads it back: maps, lists, strings, numbers, booleans and
 * null values. A whole number comes back as a whole number even when it was stored as a double.
 */
public final class SettingsCodec {
	public static String encode(PropertyMap map) {
		return JSONObject.wrap(toJson((ConfigMap) map)).toString();
	}

	/** The decoded tree, or null when str is not JSON. */
	public static PropertyMap decode(String str) {
		try {
			return fromJson(new JSONTokener(str).nextValue());
		} catch (JSONException e) {
			return null;
		}
	}

	private static Object toJson(ConfigMap node) {
		if (node.entries != null) {
			HashMap<String, Object> map = new HashMap<>();
			for (Map.Entry<String, ConfigMap> e : node.entries.entrySet()) map.put(e.getKey(), toJson(e.getValue()));
			return map;
		}
		if (node.items != null) {
			ArrayList<Object> list = new ArrayList<>();
			for (ConfigMap item : node.items) list.add(toJson(item));
			return list;
		}
		return node.value;
	}

	private static ConfigMap fromJson(Object json) {
		ConfigMap node;
		if (json instanceof JSONObject) {
			JSONObject obj = (JSONObject) json;
			node = new ConfigMap(2);
			for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
				String key = keys.next();
				node.entries.put(key, fromJson(obj.opt(key)));
			}
		} else if (json instanceof JSONArray) {
			JSONArray arr = (JSONArray) json;
			node = new ConfigMap(1);
			for (int i = 0; i < arr.length(); i++) node.items.add(fromJson(arr.opt(i)));
		} else {
			node = new ConfigMap(0);
			node.value = json == JSONObject.NULL ? null : json;
		}
		return node;
	}
}
