package app.tracking;

import app.data.types.DataList;
import app.data.types.DataMap;

/**
 * The lifts from the shipped "Lifts" file, each with its loading area and its top exit as
 * [west, south, east, north].
 */
public class LiftIndex {
    public static LiftIndex instance;
    public final DataList lifts = (DataList) FileStore.read(null, "Lifts");

    public static LiftIndex getInstance() {
        if (instance == null)
            instance = new LiftIndex();
        return instance;
    }

    /** The lift whose loading area holds the point, else null. */
    public DataMap findLift(double lon, double lat) {
        return find("load", lon, lat);
    }

    /** The lift whose top exit holds the point, else null. */
    public DataMap findLiftExit(double lon, double lat) {
        return find("exit", lon, lat);
    }

    DataMap find(String area, double lon, double lat) {
        for (DataMap lift : lifts) {
            DataList box = (DataList) lift.get(area);
            if (lon >= at(box, 0) && lat >= at(box, 1)
                    && lon <= at(box, 2) && lat <= at(box, 3))
                return lift;
        }
        return null;
    }

    static double at(DataList box, int index) {
        return ((Number) box.get(index)).doubleValue();
    }
}
