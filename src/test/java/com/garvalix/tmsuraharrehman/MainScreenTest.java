/*
 * Tests the card-based home screen. Its cards open surah 55 in the reader, bookmarks, privacy,
 * sharing and rating, and rating falls back to a toast when no store app can open the link. Back
 * shows an exit dialog, which turns into the premium one once enough sessions are saved, and an
 * update dialog shows only when AppConfig.latestVersionCode is newer.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.core.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Host {

    @Test
    public void cardsAndBannerOpenTheirScreens() {
        MainScreen screen = start(MainScreen.class);
        click(screen.findViewById(R.id.crd_read_surah));
        Intent reader = nextStarted(screen);
        assertEquals(SurahAyatActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("55", reader.getStringExtra("surah"));
        // The reader gets the surah number under both "surah" and "surah_number".
        assertEquals("55", reader.getStringExtra("surah_number"));
        // The screen is paused and resumed before the banner is clicked, so the banner must still
        // work after returning.
        leaveAndReturn();
        click(screen.findViewById(R.id.image));
        assertEquals("55", nextStarted(screen).getStringExtra("surah"));

        click(screen.findViewById(R.id.crd_bookmark));
        assertEquals(BookMArkActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.crd_privacy_policy));
        assertEquals(Privacy.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.crd_share_app));
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's store details link, built from its package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.garvalix.tmsuraharrehman"));
    }

    @Test
    public void rateOpensTheMarketOrToastsWhenThereIsNone() {
        MainScreen screen = start(MainScreen.class);
        click(screen.findViewById(R.id.crd_rate_app));
        assertEquals("market://details?id=com.garvalix.tmsuraharrehman", nextStarted(screen).getDataString());

        // From here Robolectric starts only intents that resolve to a known activity; no store app
        // is registered, so the screen falls back to its toast, whose text starts with a space.
        shadowOf(app).checkActivities(true);
        click(screen.findViewById(R.id.crd_rate_app));
        assertEquals(" unable to find market app", toast());
    }

    @Test
    public void backShowsTheExitDialogAndAfterFiveSessionsThePremiumOne() {
        MainScreen screen = start(MainScreen.class);
        screen.onBackPressed();
        assertNotNull(dialog().findViewById(R.id.btn_dialog_rate));
        // The exit button finishes the screen.
        click(dialog().findViewById(R.id.btn_dialog_exit));
        assertTrue(screen.isFinishing());

        prefs().edit().putInt("SESSION_NO", 4).commit();
        screen = start(MainScreen.class);
        screen.onBackPressed();
        assertNull(dialog().findViewById(R.id.btn_dialog_rate));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btn_dialog_upgrade).getVisibility());
        // Showing the premium dialog resets the session count to 0, so the count starts over.
        assertEquals(0, prefs().getInt("SESSION_NO", -1));
    }

    @Test
    public void updateDialogShowsOnlyWhenANewerVersionIsOut() {
        start(MainScreen.class);
        // With Host's latestVersionCode of 1, either no dialog exists or none is showing.
        assertTrue(dialog() == null || !dialog().isShowing());

        AppConfig.latestVersionCode = 2;
        start(MainScreen.class);
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.btn_dialog_later));
    }
}
