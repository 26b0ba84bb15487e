/*
 * Converts platform millisecond timestamps to fractional seconds, e.g. 1500 ms gives 1.5.
 */
package app.data.types;

public class TimeUtils {
    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }
}
