package app.lib.sdk.core;

/**
 * A list handed out by the store (tasks, trusted URLs); app.lib.sdk.util.StringList is the one kind.
 */
public interface TaskList<T> {
	int size();

	T elementAt(int index);
}
