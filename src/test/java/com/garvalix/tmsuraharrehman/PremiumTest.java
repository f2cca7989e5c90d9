/*
 * Robolectric test of the premium purchase across the app's screens. BillingClient, as used here,
 * ends every purchase flow cancelled. So clicking each purchase entry must leave the advertise
 * preference unset and the purchase card shown. After BillingClient.recordPurchase the owned list
 * holds the product, and a fresh MainScreen stores advertise as no. Every purchase entry is then
 * gone, and surah taps no longer count toward an interstitial.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.garvalix.app.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends Host {

    @Test
    public void purchaseEndsUnpaidUntilOneIsRecordedThenPurchaseCardsUpgradeAndInterstitialsAreGone() {
        MainScreen screen = start(MainScreen.class);
        // One purchase entry is clicked on each of the four screens; the reader's entry sits in
        // its drawer.
        click(screen.findViewById(R.id.crd_purchase));
        click(start(SurahAyatActivity.class, "surah", "55", "surah_number", "55").findViewById(R.id.txt_drawer_upgrade));
        click(start(MainActivity.class).findViewById(R.id.purchasebtn));
        click(start(MultiSurahActivity.class).findViewById(R.id.crd_purchase));
        // No purchase came back from the four flows, so nothing wrote the advertise flag.
        assertNull(prefs().getString("advertise", null));
        assertEquals(View.VISIBLE, start(MainScreen.class).findViewById(R.id.crd_purchase).getVisibility());

        BillingClient.recordPurchase(app, "tmrahman_premium");
        // Started once just so it queries purchases; the next assertion shows that this query
        // stored advertise as no.
        start(MainScreen.class);
        assertEquals("no", prefs().getString("advertise", null));
        assertEquals(View.GONE, start(MainScreen.class).findViewById(R.id.crd_purchase).getVisibility());
        assertEquals(View.GONE, start(MultiSurahActivity.class).findViewById(R.id.crd_purchase).getVisibility());
        assertEquals(View.GONE, start(SurahAyatActivity.class, "surah", "55", "surah_number", "55")
                .findViewById(R.id.lyt_drawer_upgrade).getVisibility());
        MainActivity home = start(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.purchasebtn).getVisibility());

        RecyclerView surahs = fragment(home, SurahTabFragment.class).getView().findViewById(R.id.surah_recycler);
        // Taps as many times as one interstitial needs. Each tap still opens the reader directly,
        // and clickCount stays at 0, so for a premium user taps are not counted.
        for (int tap = 0; tap < AdConfig.clicksPerInterstitial; tap++) {
            row(surahs, 0).performClick();
            assertEquals(SurahAyatActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        }
        assertEquals(0, AdConfig.clickCount);
    }
}
