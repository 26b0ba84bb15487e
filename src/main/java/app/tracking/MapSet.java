package app.tracking;

import android.graphics.PointF;

import app.core.model.LocationFix;
import app.core.model.LocationResult;
import app.data.types.DataList;
import app.data.types.DataMap;

/**
 * The trail maps, with their geographic bounds and image sizes from the shipped "Maps" file.
 */
public class MapSet {
    public final DataList maps;
    public final boolean isSummer;

    public MapSet() {
        DataMap config = (DataMap) FileStore.read(null, "Maps");
        maps = (DataList) config.get("maps");
        isSummer = (Boolean) config.get("summer");
    }

    /** The first map that holds the fix, with the fix's point on it; (0,0) on map 0 off every map. */
    public LocationResult locate(LocationFix fix) {
        for (int i = 0; i < maps.size(); i++) {
            PointF point = pointForMap(fix, i);
            if (point.x > 0 && point.y > 0)
                return new LocationResult(i, point);
        }
        return new LocationResult(0, new PointF(0, 0));
    }

    /** The fix's point in pixels on the given map, or (0,0) when the fix is off it. */
    public PointF pointForMap(LocationFix fix, int mapIndex) {
        DataMap map = (DataMap) maps.get(mapIndex);
        double west = value(map, "west"), north = value(map, "north");
        double x = (fix.x - west) / (value(map, "east") - west) * map.getInt("width");
        double y = (north - fix.y) / (north - value(map, "south")) * map.getInt("height");
        if (x < 0 || y < 0 || x > map.getInt("width") || y > map.getInt("height"))
            return new PointF(0, 0);
        return new PointF((float) x, (float) y);
    }

    static double value(DataMap map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }
}
