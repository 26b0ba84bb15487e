/*
 * Converts between property-list XML and the data types. parse walks a pull parser into DataMaps,
 * DataLists, DataNumbers, Booleans and Strings, and toXml writes such a tree back as text. read
 * opens an app asset or a file in a given folder and parses it. write serializes into
 * TappedApp.dataDir and only prints a failure.
 */
package app.tracking;

import android.util.Xml;

import app.data.types.DataList;
import app.data.types.DataMap;
import app.data.types.DataNumber;

import com.resortstapped.app.TappedApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes property-list XML files: dict, array, string, integer, real, true and false.
 */
public class FileStore {
    /**
     * @param dir The folder of the file, or null for a file shipped with the app
     * @return The parsed root, or null when there is no such file
     */
    public static Object read(File dir, String name) {
        try (InputStream in = (dir == null) ? TappedApp.appContext.getAssets().open(name)
                : new FileInputStream(new File(dir, name))) {
            return parse(in);
        }
        catch (Exception ex) {
            // A missing file and bad XML both give null, so callers cannot tell them apart.
            return null;
        }
    }

    public static void write(String name, Object value) {
        try (OutputStream out = new FileOutputStream(new File(TappedApp.dataDir, name))) {
            // The whole document is built in memory first and then written in one call, replacing
            // any existing file.
            out.write(toXml(value).getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Object parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        // Skips to the first start tag other than plist, so a wrapped value and a bare one both
        // parse. A document with no element gives null.
        while (parser.next() != XmlPullParser.START_TAG || parser.getName().equals("plist")) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                return null;
        }
        return parseValue(parser);
    }

    /** Parses the element the parser stands on and leaves it on that element's end tag. */
    static Object parseValue(XmlPullParser parser) throws Exception {
        switch (parser.getName()) {
            case "dict":
                DataMap map = new DataMap();
                // Each round reads a key's text, then steps from the key's end tag to the value's
                // start tag and parses the value. The loop ends on the dict's end tag.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String key = parser.nextText();
                    parser.nextTag();
                    map.put(key, parseValue(parser));
                }
                return map;
            case "array":
                DataList list = new DataList(4);
                while (parser.nextTag() == XmlPullParser.START_TAG)
                    list.items.add(parseValue(parser));
                return list;
            case "true":
            case "false":
                boolean value = parser.getName().equals("true");
                // Moves from the empty true or false tag to its end event, so the caller's nextTag
                // continues after it.
                parser.nextTag();
                return value;
            case "integer":
            case "real":
                // Both tags become a DataNumber, e.g. an integer element holding " 42 " parses to
                // 42.0.
                return new DataNumber(Double.parseDouble(parser.nextText().trim()));
            default:
                return parser.nextText();
        }
    }

    public static String toXml(Object value) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n");
        append(sb, value);
        return sb.append("</plist>\n").toString();
    }

    static void append(StringBuilder sb, Object value) {
        if (value instanceof DataMap) {
            sb.append("<dict>\n");
            for (java.util.Map.Entry<String, Object> e : ((DataMap) value).entrySet()) {
                // A null value is skipped together with its key, so the output never holds an
                // entry without a value.
                if (e.getValue() != null) {
                    sb.append("<key>").append(escape(e.getKey())).append("</key>");
                    append(sb, e.getValue());
                }
            }
            sb.append("</dict>\n");
        }
        else if (value instanceof DataList) {
            sb.append("<array>\n");
            for (Object item : ((DataList) value).items)
                append(sb, item);
            sb.append("</array>\n");
        }
        else if (value instanceof Boolean) {
            sb.append((Boolean) value ? "<true/>\n" : "<false/>\n");
        }
        else if (value instanceof Number) {
            // Every Number is written through DataNumber's text, so 3.0 becomes an integer element
            // holding 3, and 2.5 becomes a real element holding 2.5.
            String text = new DataNumber(((Number) value).doubleValue()).toString();
            String tag = text.contains(".") || text.contains("E") ? "real" : "integer";
            sb.append('<').append(tag).append('>').append(text).append("</").append(tag).append(">\n");
        }
        else {
            // Strings and any other object are written as their text; a null item becomes "null".
            sb.append("<string>").append(escape(String.valueOf(value))).append("</string>\n");
        }
    }

    static String escape(String text) {
        // The ampersand is replaced first, so the entities added after it are not escaped twice.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
