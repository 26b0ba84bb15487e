package app.lib.sdk.util;

/**
 * A key-value store for strings; PrefsStorage is the one kind.
 */
public interface Storage {
}
