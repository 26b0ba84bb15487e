/*
 * Declares a lifecycle component that takes a session and a settings map, keeps a set of
 * callbacks, handles configuration events, and can refresh its state or stop.
 */
package app.settings;

import app.lib.sdk.core.Lifecycle;
import app.lib.sdk.core.PropertyMap;
import d.d.a.a.Callback;
import d.d.a.a.ConfigListener;

public interface SettingsController extends Lifecycle {
	void setSession(Session session);

	void setSettings(PropertyMap settings);

	void addCallback(Callback callback);

	void removeCallback(Callback callback);

	void handleEvent(ConfigListener event);

	void refreshState();

	void stop();
}
