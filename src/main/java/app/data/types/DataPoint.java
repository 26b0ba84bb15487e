package app.data.types;

/**
 * The stored form of a track point: a dictionary with "lon", "lat", "alt" and "time" (seconds).
 */
public class DataPoint extends DataMap {
}
