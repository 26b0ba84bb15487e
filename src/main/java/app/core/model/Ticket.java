package app.core.model;

import app.data.types.DataMap;

import com.resortstapped.app.TappedApp;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A lift ticket kept on the phone. The code is split by codePattern into prefix, body and suffix.
 */
public class Ticket {
    public static final String ACTION_CHANGED = TappedApp.actionPrefix + ".ticketChanged";

    public static DataMap config;
    public static Pattern codePattern;
    public static SimpleDateFormat dateFormat;
    public static String deviceId;

    public String code;
    public String codePrefix;
    public String codeBody;
    public String codeSuffix;
    public int loadCount;
    public int status;
    public int daysUsed;
    public int daysRemaining;
    public int daysTotal;
    public String description;

    /** code stays null when the code does not match codePattern. */
    public Ticket(String code) {
        Matcher matcher = codePattern.matcher(code);
        if (matcher.matches()) {
            this.code = code;
            codePrefix = matcher.group(1);
            codeBody = matcher.group(2);
            codeSuffix = matcher.group(3);
        }
    }
}
