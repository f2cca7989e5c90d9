/*
 * Drives the home tabs, MainScreen and MultiSurahActivity under Robolectric and checks the
 * interstitial rules held in AdConfig's shared counters: which tap is held back for an ad, that
 * the held screen opens once the ad closes, that enough closed ads bring the premium dialog, that
 * enough ad clicks block ads, and that screens started offline never wait on an ad.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.app.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.QuranDataSource;
import tvg.com.technoandy.AdStatusTracker;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Host {

    /**
     * The Surah tab's list, found inside MainActivity's pager.
     */
    private static RecyclerView surahs(MainActivity home) {
        return fragment(home, SurahTabFragment.class).getView().findViewById(R.id.surah_recycler);
    }

    /** Taps the row without running the main thread: a screen opened at once is in the returned intent. */
    private static Intent tap(MainActivity home) {
        row(surahs(home), 0).performClick();
        return nextStarted(home);
    }

    @Test
    public void everyGivenNumberOfListTapsAnInterstitialShowsAndTheScreenOpensWhenItCloses() {
        MainActivity home = start(MainActivity.class);
        assertNotNull(tap(home));
        assertNotNull(tap(home));
        // The third tap reaches clicksPerInterstitial, 3, so an interstitial shows and no screen
        // starts yet.
        assertNull(tap(home));
        // Running the main thread closes the ad; the held reader then starts with surah 55, and
        // dismissCount records the close.
        idle();
        Intent reader = nextStarted(home);
        assertEquals("55", reader.getStringExtra("surah"));
        assertEquals("55", reader.getStringExtra("surah_number"));
        assertEquals(1, AdConfig.dismissCount);

        MainScreen screen = start(MainScreen.class);
        // MainScreen's read card keeps the same count: taps one and two open at once, tap three
        // waits, and once the ad is gone the held screen is SurahAyatActivity.
        for (int tap = 1; tap <= 3; tap++) {
            screen.findViewById(R.id.crd_read_surah).performClick();
            assertEquals(tap < 3, nextStarted(screen) != null);
            idle();
            leaveAndReturn();
        }
        assertEquals(SurahAyatActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void afterTheGivenNumberOfInterstitialsThePremiumDialogShowsOnResume() {
        MainActivity home = start(MainActivity.class);
        for (int ad = 0; ad < AdConfig.dismissLimit; ad++) {
            for (int tap = 0; tap < AdConfig.clicksPerInterstitial; tap++) {
                tap(home);
                idle();
            }
            // back from the screen the ad opened, the tab loads its next interstitial
            leaveAndReturn();
        }
        // Reaching dismissLimit closed ads makes the next resume show the premium dialog,
        // recognised by its cancel button.
        assertNotNull(dialog().findViewById(R.id.btn_dialog_cancel));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void adClicksUpToTheMaximumBlockAdsAndTapsThenOpenScreensAtOnce() {
        MainActivity home = start(MainActivity.class);
        SurahTabFragment tab = fragment(home, SurahTabFragment.class);
        for (int adClick = 0; adClick < AdConfig.maxAdClicks; adClick++) {
            // Each click counts as an ad click; at maxAdClicks the tracker kept under the app name
            // and "QURANAPP" reads BLOCKED.
            tab.admobInterstitial.click();
        }
        assertEquals("BLOCKED", new AdStatusTracker(app, app.getString(R.string.app_name), "QURANAPP").getStatus());
        // Once blocked, even the clicksPerInterstitial-th tap opens its screen at once, and no ad
        // closes, so dismissCount stays 0.
        for (int tap = 0; tap < AdConfig.clicksPerInterstitial; tap++) {
            assertNotNull(tap(home));
        }
        assertEquals(0, AdConfig.dismissCount);
    }

    @Test
    public void screensStartedOfflineOpenWithoutAnAdWhenTheNetworkIsBackAtTheAdTap() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // There is no network while the three screens are created, so none of them loads an ad;
        // the network is back before the taps.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = start(MainActivity.class);
        MainScreen screen = start(MainScreen.class);
        MultiSurahActivity multiSurah = start(MultiSurahActivity.class);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        int settingsInterval = new QuranDataSource(app).getSettings().getAdInterval();

        // Setting clickCount one short of the interval makes the next tap the ad tap; the tabs
        // count against AdConfig's interval, MainScreen and MultiSurahActivity against the
        // settings row's.
        AdConfig.clickCount = AdConfig.clicksPerInterstitial - 1;
        assertNotNull(tap(home));
        AdConfig.clickCount = AdConfig.clicksPerInterstitial - 1;
        row(fragment(home, JuzTabFragment.class).getView().findViewById(R.id.juz_recycler), 0).performClick();
        assertNotNull(nextStarted(home));
        AdConfig.clickCount = settingsInterval - 1;
        screen.findViewById(R.id.crd_read_surah).performClick();
        assertNotNull(nextStarted(screen));
        AdConfig.clickCount = settingsInterval - 1;
        row(multiSurah.findViewById(R.id.multiple_surah_recycler), 0).performClick();
        assertNotNull(nextStarted(multiSurah));
    }
}
