package d.d.a.a;

import app.settings.SettingsApi;

/**
 * Takes the events that ConfigEngine.notifyListener delivers: source is the store that sent it,
 * id the event group and mask the change within it.
 */
public interface ConfigListener {
	void onEvent(SettingsApi source, int id, int mask, Object obj);
}
