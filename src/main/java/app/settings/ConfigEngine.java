package app.settings;

import java.util.Hashtable;

import app.lib.sdk.util.StringList;
import d.d.a.a.ConfigListener;
import d.d.a.a.Task;

/**
 * Holds a store's tasks and callbacks, and delivers its events to listeners.
 */
public class ConfigEngine {
	public final String name;
	public StringList<Task> tasks = new StringList<>();
	public Hashtable<Long, Object> callbacks = new Hashtable<>();

	public ConfigEngine(String name) {
		this.name = name;
	}

	public boolean containsTask(Task task) {
		return tasks.contains(task);
	}

	/** Adds the task unless it is already there; true when it was added. */
	public boolean addTask(Task task) {
		if (containsTask(task)) return false;
		tasks.addElement(task);
		return true;
	}

	public void notifyListener(SettingsApi source, ConfigListener listener, int id, int mask, Object obj) {
		listener.onEvent(source, id, mask, obj);
	}
}
