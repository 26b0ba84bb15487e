package app.tracking;

import app.data.types.DataList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the run log so its points survive, one file per track named by its start time.
 */
public class LogWriter {
    public static final LogWriter instance = new LogWriter();

    public static String fileNameFor(Date start) {
        return new SimpleDateFormat("'Track-'yyyyMMdd-HHmmss'.plist'", Locale.US).format(start);
    }

    public void writeTrack(DataList track, Date start) {
        FileStore.write(fileNameFor(start), track);
    }
}
