/*
 * Base of the settings store that reads string values from one private SharedPreferences file of
 * the application; every read alias goes through getString.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevel.core.ValdevelApp;

/**
 * The reading half of {@link PrefsStore}: each read gives the stored text, or null when nothing is stored
 * (written in Java so that callers see the value as SharedPreferences gives it).
 */
public abstract class PrefsReader {
    static final String FILE_NAME = "valdevel_prefs";

    SharedPreferences prefs() {
        // Looked up on every call instead of held in a field; the framework hands back the same
        // instance for the same file name.
        return ValdevelApp.Companion.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // The null default makes a missing key read as null rather than empty text.
        return prefs().getString(key, null);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String read(String key) {
        return getString(key);
    }

    public String readString(String key) {
        return getString(key);
    }
}
