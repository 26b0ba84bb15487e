/*
 * An empty interface that declares no methods, constants or supertypes.
 */
package app.lib.sdk.core;

public interface Lifecycle {
}
