/*
 * Checks that each home screen, on start, brings the Quran database up to date from the test
 * update server run by Host. The saved version is kept in the "surahrahman" preferences under
 * "version". One test resets the data and the saved version, starts each screen, and waits for the
 * changed stop sign and the new version. The other points either the version URL or the update URL
 * at a missing path, and expects the saved version and the content to stay as they were.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.db.QuranDataSource;
import app.quran.core.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest extends Host {
    /**
     * The title the first stop sign is expected to have once the server's updates are applied.
     */
    private static final String UPDATED = "Compulsory stop (Waqf Lazim)";

    /**
     * Reads through the app's own QuranDataSource, so the test sees what the screens would show.
     */
    private String firstStopSign() {
        return new QuranDataSource(app).getStopSigns().get(0).getTitle();
    }

    @Test
    public void homeScreensApplyTheServersUpdatesAfterTheSavedVersionAndSaveTheNewOne() {
        String original = firstStopSign();
        for (Class<? extends Activity> home : java.util.Arrays.asList(MainScreen.class, MainActivity.class, MultiSurahActivity.class)) {
            // Row 1 goes back to its first title before each screen; otherwise the second and
            // third screens would find the update already applied and pass without fetching
            // anything.
            SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath("read_surah_55_v7.db").getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            database.execSQL("UPDATE quran_stop_signs SET title = ? WHERE id = 1", new Object[]{original});
            database.close();
            // commit writes at once, so the screen reads version "1" when it starts.
            prefs().edit().putString("version", "1").commit();

            start(home);
            // The fetch runs off the main thread, so a single idle is not enough; the saved
            // version turning "2" marks the end.
            waitUntil(() -> "2".equals(prefs().getString("version", null)));
            assertEquals(home.getSimpleName(), UPDATED, firstStopSign());
        }
    }

    @Test
    public void aFailedVersionCheckOrUpdateFetchKeepsTheSavedVersionForTheNextStart() {
        // the app's tasks run at once, so all they do is done when the screen has started
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Kept so each step can put back the working URL; a broken one left in place would fail
        // the next check.
        String versionUrl = AppConfig.versionUrl, updateUrl = AppConfig.updateUrl;
        String original = firstStopSign();
        for (Class<? extends Activity> home : java.util.Arrays.asList(MainScreen.class, MainActivity.class, MultiSurahActivity.class)) {
            prefs().edit().putString("version", "1").commit();
            AppConfig.versionUrl = versionUrl.replace("/version", "/missing");
            start(home);
            idle();
            assertEquals(home.getSimpleName(), "1", prefs().getString("version", null));
            assertEquals(home.getSimpleName(), original, firstStopSign());

            AppConfig.versionUrl = versionUrl;
            // The version check now succeeds but the update fetch fails, and the version must
            // still stay "1" so the next start tries again.
            AppConfig.updateUrl = updateUrl.replace("/updates/", "/missing/");
            start(home);
            idle();
            assertEquals(home.getSimpleName(), "1", prefs().getString("version", null));
            AppConfig.updateUrl = updateUrl;
        }
    }
}
