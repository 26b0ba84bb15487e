/*
 * Builds a stored track point from a platform Location, or copies one from another DataPoint,
 * keeping the time in a field too.
 */
package app.core.model;

import android.location.Location;

import app.data.types.DataNumber;
import app.data.types.DataPoint;
import app.data.types.TimeUtils;

/** A track point, stored as a DataPoint; time is in seconds. */
public class TrackPoint extends DataPoint {
    public double time;

    public TrackPoint() {
    }

    public TrackPoint(Location loc) {
        time = TimeUtils.toSeconds(loc.getTime());
        put("lon", new DataNumber(loc.getLongitude()));
        put("lat", new DataNumber(loc.getLatitude()));
        put("alt", new DataNumber(loc.getAltitude()));
        put("time", new DataNumber(time));
    }

    public void set(DataPoint point) {
        clear();
        putAll(point);
        // The copied point must hold a numeric "time" entry, which this field mirrors.
        time = ((Number) point.get("time")).doubleValue();
    }
}
