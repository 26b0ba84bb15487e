/*
 * Wraps an ArrayList of raw plist values and iterates them as DataMaps without checking their
 * type.
 */
package app.data.types;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A property-list array. Lists of records are iterated as DataMaps.
 */
public class DataList implements Iterable<DataMap> {
    public final ArrayList<Object> items;

    public DataList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<DataMap> iterator() {
        // The double cast only retypes the iterator, so a non-DataMap item fails when the caller
        // uses it as one.
        return (Iterator<DataMap>) (Iterator<?>) items.iterator();
    }
}
