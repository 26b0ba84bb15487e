/*
 * An empty interface that declares no methods, constants or supertypes.
 */
package app.settings;

public interface r0 {
}
