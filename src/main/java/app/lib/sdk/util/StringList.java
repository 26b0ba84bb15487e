/*
 * A Vector that also serves as the store's TaskList type.
 */
package app.lib.sdk.util;

import java.util.Vector;

import app.lib.sdk.core.TaskList;

public class StringList<E> extends Vector<E> implements TaskList<E> {
}
