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
	private PrefsStorage prefs;
	private String key;
	private PropertyMap settings;

	public void open(ContextSource source, String clientId, String hash, String name) {
		prefs = new PrefsStorage(((AndroidContextHolder) source).context);
		key = buildKey(clientId, hash, name);
		String str = prefs.read(key, false);
		settings = Strings.isEmpty(str) ? null : SettingsCodec.decode(str);
	}

	public boolean hasData() {
		return settings != null;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	public void save(PropertyMap settings) {
		this.settings = settings;
		prefs.write(key, SettingsCodec.encode(settings), false);
	}

	/** Lets go of the preferences and the loaded settings; open starts again. */
	public void stop() {
		prefs = null;
		settings = null;
	}

	/** Joins the parts with "_", leaving out a null part. */
	public static String buildKey(String clientId, String hash, String name) {
		String key = name;
		if (hash != null) key = hash + "_" + key;
		if (clientId != null) key = clientId + "_" + key;
		return key;
	}
}
