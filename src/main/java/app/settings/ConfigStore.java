package app.settings;

import app.lib.sdk.core.PropertyMap;
import app.lib.sdk.settings.codec.SettingsCodec;
import app.lib.sdk.util.AndroidContextHolder;
import app.lib.sdk.util.ContextSource;
import app.lib.sdk.util.PrefsStorage;
import app.lib.sdk.util.Strings;

/**
 * Keeps one settings map, encoded by SettingsCodec, in a plain preferences entry: open loads what
 * the last save stored.
 */
public class ConfigStore {
	private PrefsStorage a;
	private String b;
	private PropertyMap c;

	public void open(ContextSource source, String clientId, String hash, String name) {
		a = new PrefsStorage(((AndroidContextHolder) source).context);
		b = buildKey(clientId, hash, name);
		String str = a.read(b, false);
		c = Strings.isEmpty(str) ? null : SettingsCodec.decode(str);
	}

	public boolean hasData() {
		return c != null;
	}

	public PropertyMap getSettings() {
		return c;
	}

	public void save(PropertyMap settings) {
		c = settings;
		a.write(b, SettingsCodec.encode(settings), false);
	}

	/** Lets go of the preferences and the loaded settings; open starts again. */
	public void stop() {
		a = null;
		c = null;
	}

	/** Joins the parts with "_", leaving out a null part. */
	public static String buildKey(String clientId, String hash, String name) {
		String key = name;
		if (hash != null) key = hash + "_" + key;
		if (clientId != null) key = clientId + "_" + key;
		return key;
	}
}
