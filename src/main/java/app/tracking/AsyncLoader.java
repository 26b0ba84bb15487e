package app.tracking;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL off the main thread and calls back on it: a property-list answer arrives as its
 * parsed root, anything else as a decoded Bitmap (null when it is no image).
 */
public class AsyncLoader {
    public abstract static class AsyncCallback {
        public abstract void onSuccess(Object result);

        public abstract void onFailure(Exception ex);
    }

    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void load(final String url, final AsyncCallback callback) {
        executor.execute(() -> {
            try {
                byte[] data;
                try (InputStream in = new URL(url).openStream()) {
                    data = in.readAllBytes();
                }
                String head = new String(data, 0, Math.min(data.length, 64)).trim();
                Object result = head.startsWith("<?xml") || head.startsWith("<plist")
                        ? FileStore.parse(new ByteArrayInputStream(data))
                        : BitmapFactory.decodeByteArray(data, 0, data.length);
                handler.post(() -> callback.onSuccess(result));
            }
            catch (Exception ex) {
                handler.post(() -> callback.onFailure(ex));
            }
        });
    }
}
