package tvg.com.technoandy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer preferences of one preferences file. Building one counts a session of the app in "SESSION_NO".
 */
public class SessionPreferences {
    private final SharedPreferences prefs;

    public SessionPreferences(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Every construction adds one, so the first ever build stores 1. Building it twice in one
        // launch counts two sessions.
        putInt("SESSION_NO", getInt("SESSION_NO", 0) + 1);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
