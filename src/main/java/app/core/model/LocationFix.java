package app.core.model;

import android.location.Location;

/** A geographic position: x is the longitude, y the latitude. */
public class LocationFix {
    public double x;
    public double y;

    public LocationFix() {
    }

    public LocationFix(Location loc) {
        x = loc.getLongitude();
        y = loc.getLatitude();
    }
}
