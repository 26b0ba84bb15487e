package app.lib.sdk.util;

/**
 * Where a store gets its platform context from; AndroidContextHolder is the Android one.
 */
public interface ContextSource {
}
