package app.tracking;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.resortstapped.app.TappedApp;

/**
 * The app's settings, kept in its default SharedPreferences.
 */
public class Prefs {
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(TappedApp.appContext);
    }

    /** An unset value is 0. */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
