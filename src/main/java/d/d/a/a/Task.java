package d.d.a.a;

/**
 * A task that a SettingsStore keeps in its engine's task list.
 */
public interface Task {
}
