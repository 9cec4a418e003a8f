/*
 * Integer counterpart of Prefs over the same default shared preferences; a missing key yields the
 * given default.
 */
package prefs;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Counters kept in the app's default shared preferences.
 */
public class Preferences {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // Written with apply, so the new value is visible in memory at once and saved to disk
        // later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
