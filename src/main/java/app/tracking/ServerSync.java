package app.tracking;

import app.data.types.DataList;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Uploads saved tracks to the sync server whose address the "Tickets" config gives as syncUrl.
 */
public class ServerSync {
    public boolean enabled;
    public String url;

    public ServerSync(String url) {
        this.url = url;
    }

    /** Sends the track off the main thread; a failure is printed. */
    public void upload(DataList track, String fileName) {
        final byte[] body = FileStore.toXml(track).getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "?file="
                        + URLEncoder.encode(fileName, "UTF-8")).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new Exception("Upload of " + fileName + " failed: " + connection.getResponseCode());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }
}
