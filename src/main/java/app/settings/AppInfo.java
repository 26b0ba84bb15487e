package app.settings;

import app.lib.sdk.util.ContextSource;
import d.d.a.a.ConfigListener;

/**
 * The caller's side of a SettingsStore: its context, platform version and clock, and the listener
 * for settings events.
 */
public interface AppInfo extends ConfigListener {
	ContextSource getContextSource();

	String getPlatformVersion();

	long getTime();
}
