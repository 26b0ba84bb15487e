package app.tracking;

import android.graphics.Bitmap;

import com.resortstapped.app.TappedApp;

import java.util.List;

/**
 * Map tiles: each address in entries is loaded into its slot in bitmaps.
 */
public class TileCache {
    public static final String BITMAP_LOADED = TappedApp.actionPrefix + ".bitmapLoaded";

    public final List<String> entries;
    public final Bitmap[] bitmaps;

    public TileCache(List<String> entries) {
        this.entries = entries;
        bitmaps = new Bitmap[entries.size()];
    }

    /** Hands each tile to the loader; BITMAP_LOADED is broadcast with the index of each arrival. */
    public void load() {
        for (int i = 0; i < entries.size(); i++)
            TappedApp.loader.load(entries.get(i), new BitmapLoadCallback(this, i));
    }
}
