/*
 * Robolectric tests of the multi-surah home screen. Its list has one surah: tapping it opens the
 * verse reader for surah 55, and the cards start the privacy screen, a store page and a share
 * chooser. Back and a newer version code bring up dialogs. Each test starts a fresh activity
 * through the Host helpers and checks the intents it started, in the order the clicks made them.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.core.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MultiSurahActivityTest extends Host {

    @Test
    public void settingsSurahsOpenTheReaderAndCardsTheirScreens() {
        MultiSurahActivity home = start(MultiSurahActivity.class);
        RecyclerView surahs = home.findViewById(R.id.multiple_surah_recycler);
        // The list has a single surah, so row 0 is the only row the test can tap.
        assertEquals(1, surahs.getAdapter().getItemCount());
        assertEquals("Ar-Rahman", text(row(surahs, 0), R.id.txt_surah_name_english));
        click(row(surahs, 0));
        Intent reader = nextStarted(home);
        assertEquals(SurahAyatActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the surah number twice, as the string 55 under both extra keys.
        assertEquals("55", reader.getStringExtra("surah"));
        assertEquals("55", reader.getStringExtra("surah_number"));

        click(home.findViewById(R.id.crd_privacy_policy));
        assertEquals(Privacy.class.getName(), nextStarted(home).getComponent().getClassName());
        click(home.findViewById(R.id.crd_rate_app));
        // Rating goes through a market: URI built from the app's package name, not through a web
        // link.
        assertEquals("market://details?id=com.garvalix.tmsuraharrehman", nextStarted(home).getDataString());
        click(home.findViewById(R.id.crd_share_app));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(home).getAction());
    }

    @Test
    public void backShowsTheExitDialogAndAfterFiveSessionsThePremiumOne() {
        start(MultiSurahActivity.class).onBackPressed();
        assertNotNull(dialog().findViewById(R.id.btn_dialog_rate));

        // With four sessions already stored, the start below is the fifth, and back then shows the
        // upgrade dialog with no rate button.
        prefs().edit().putInt("SESSION_NO", 4).commit();
        start(MultiSurahActivity.class).onBackPressed();
        assertNull(dialog().findViewById(R.id.btn_dialog_rate));
        assertNotNull(dialog().findViewById(R.id.btn_dialog_upgrade));
    }

    @Test
    public void updateDialogShowsWhenANewerVersionIsOut() {
        // Raised before start because the version check runs while the screen starts up, and its
        // dialog is already showing right after.
        AppConfig.latestVersionCode = 2;
        start(MultiSurahActivity.class);
        AlertDialog update = (AlertDialog) dialog();
        assertTrue(update.isShowing());
        // The dialog is an AppCompat AlertDialog, so its positive button can be read to check the
        // Update label.
        assertEquals("Update", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
