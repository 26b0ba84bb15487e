/*
 * Stores a bitmap loaded in the background into slot index of the TileCache bitmaps array, then
 * broadcasts BITMAP_LOADED with that index; failures only print the stack trace.
 */
package app.tracking;

import android.graphics.Bitmap;

import com.resortstapped.app.TappedApp;

public class BitmapLoadCallback extends AsyncLoader.AsyncCallback
{
    public final TileCache tileCache;
    public final int index;

    public BitmapLoadCallback(TileCache tileCache, int index) {
        this.tileCache = tileCache;
        this.index     = index;
    }

    @Override
    public void onFailure(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onSuccess(Object result) {
        // A null result leaves the slot unchanged and sends no broadcast.
        if (result!=null) {
            tileCache.bitmaps[index] = (Bitmap) result;

            if (index < tileCache.entries.size())
                TappedApp.broadcastIndex(TileCache.BITMAP_LOADED, index, null);
        }
    }
}
