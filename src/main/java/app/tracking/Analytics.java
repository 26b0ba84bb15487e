/*
 * Loads the saved lift rides once, when instance is first used, and rewrites the whole file after
 * every new ride.
 */
package app.tracking;

import app.data.types.DataList;
import app.data.types.DataMap;

import com.resortstapped.app.TappedApp;

import java.io.File;

/**
 * Keeps each recorded lift ride in LiftRides.plist.
 */
public class Analytics {
    public static final Analytics instance = new Analytics();
    public static final String RIDES_FILE = "LiftRides.plist";

    public final DataList rides;

    public Analytics() {
        Object saved = FileStore.read(TappedApp.dataDir, RIDES_FILE);
        // A missing or unreadable file, or a root that is not an array, starts an empty list.
        rides = (saved instanceof DataList) ? (DataList) saved : new DataList(4);
    }

    public void recordLiftRide(DataMap ride) {
        rides.items.add(ride);
        FileStore.write(RIDES_FILE, rides);
    }
}
