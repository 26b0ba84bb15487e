package app.data.types;

import java.util.LinkedHashMap;

/**
 * A property-list dictionary: String keys, values that are Strings, DataNumbers, Booleans,
 * DataMaps or DataLists, kept in insertion order.
 */
public class DataMap extends LinkedHashMap<String, Object> {
    public String getString(String key) {
        Object value = get(key);
        return (value == null) ? null : value.toString();
    }

    /** An absent or non-numeric value reads as 0. */
    public int getInt(String key) {
        Object value = get(key);
        return (value instanceof Number) ? ((Number) value).intValue() : 0;
    }

    /** Java ints and doubles are stored as DataNumbers. */
    public void putValue(String key, Object value) {
        put(key, (value instanceof Number) ? new DataNumber(((Number) value).doubleValue()) : value);
    }
}
