package app.core.view;

import android.graphics.PointF;
import android.location.Location;

/** Receives the run mode, position and heading that TrackingManager passes on for display. */
public interface RouteListener {
    void runModeChanged(int flags, int oldFlags);

    /** The map that is shown. */
    int mapIndex();

    void newPoint(PointF point, int mapIndex, Location location);

    void newHeading(float degrees);
}
