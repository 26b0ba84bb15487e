/*
 * Loads one nonexistent tile and one real image through TileCache and records which slot indexes
 * are broadcast as loaded.
 */
package app.tracking;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.resortstapped.AppTestBase;
import com.resortstapped.app.TappedApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TileCacheTest extends AppTestBase {
    @Test
    public void tilesLoadIntoTheirSlotsAndMissingOneStaysEmpty() throws Exception {
        ArrayList<Integer> loaded = new ArrayList<>();
        TappedApp.localBroadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A -1 here would mark a broadcast that carried no index.
                loaded.add(intent.getIntExtra("index", -1));
            }
        }, new IntentFilter(TileCache.BITMAP_LOADED));
        // A file URI for the launcher icon, which the test expects to be 48 pixels wide.
        String tile = new File("res/mipmap/ic_launcher.png").toURI().toString();
        TileCache cache = new TileCache(Arrays.asList("file:/no/such/tile.png", tile));
        cache.load();
        waitFor(() -> !loaded.isEmpty());

        assertNull(cache.bitmaps[0]);
        assertEquals(48, cache.bitmaps[1].getWidth());
        // When the first broadcast arrives, only slot 1 has been reported, and the nonexistent
        // tile has left slot 0 null.
        assertEquals("[1]", loaded.toString());
    }
}
