package tvg.com.technoandy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad status of one app, "ACTIVE" until set otherwise (as "BLOCKED" after too many ad clicks), kept
 * across restarts, with a count of each logged event.
 */
public class AdStatusTracker {
    private final SharedPreferences prefs;

    public AdStatusTracker(Context context, String appName, String appKey) {
        // One file per appName and appKey pair. For example, "A" and "K" give "ad_status_A_K". Any
        // other pair starts fresh at ACTIVE.
        prefs = context.getSharedPreferences("ad_status_" + appName + "_" + appKey, Context.MODE_PRIVATE);
    }

    public String getStatus() {
        return prefs.getString("status", "ACTIVE");
    }

    public void setStatus(String key, String status) {
        // A status change also counts as an event under key:status, for example
        // "AD_STATUS:BLOCKED".
        logEvent(key, status);
        prefs.edit().putString("status", status).apply();
    }

    public void logEvent(String key, String event) {
        String counter = key + ":" + event;
        prefs.edit().putInt(counter, prefs.getInt(counter, 0) + 1).apply();
    }
}
