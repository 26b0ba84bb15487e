package app.core.model;

import android.graphics.PointF;

/** The map that holds a fix, and the fix's point on it in pixels ((0,0) off every map). */
public class LocationResult {
    public final int mapIndex;
    public final PointF point;

    public LocationResult(int mapIndex, PointF point) {
        this.mapIndex = mapIndex;
        this.point = point;
    }
}
