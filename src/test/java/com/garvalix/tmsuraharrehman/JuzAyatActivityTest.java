/*
 * Tests the juz reader, which is opened with the juz number as the string extra "juz_no" and keeps
 * the current number in the static JuzAyatActivity.juzNumber. It checks the toolbar title, the
 * surah header on each verse-0 row, and sharing from the long-press tools. It also checks that
 * next and previous are bounded by juz 1 and 30, that the go-to-verse dialog checks its input, and
 * that drawer settings are saved to preferences.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.adapter.AyatListAdapter;

@RunWith(RobolectricTestRunner.class)
public class JuzAyatActivityTest extends Host {

    /**
     * The title sits in a custom TextView inside the toolbar, not in the action bar title.
     */
    private static String title(JuzAyatActivity juz) {
        return text(juz.findViewById(R.id.toolbar), R.id.titleactionbar);
    }

    @Test
    public void showsTheJuzWithASurahHeaderOnEachVerseZeroAndToolsOnALongPress() {
        JuzAyatActivity juz = start(JuzAyatActivity.class, "juz_no", "30");
        assertEquals("Amma Yatasaaloon", title(juz));
        // Row 0 is verse 0 of surah 78, the first surah in juz 30, and it carries the header with
        // the surah name; row 1 is verse 1 and hides it.
        View opening = row(juz.ayatRecycler, 0);
        assertEquals("0", text(opening, R.id.ayat_no));
        assertEquals(View.VISIBLE, opening.findViewById(R.id.first).getVisibility());
        assertEquals("النبإ", text(opening, R.id.surah_name));
        assertEquals(View.GONE, row(juz.ayatRecycler, 1).findViewById(R.id.first).getVisibility());

        View verse = row(juz.ayatRecycler, 1);
        // The long press shows the tools; share starts a chooser whose wrapped intent carries the
        // verse text with its surah and verse reference.
        verse.performLongClick();
        click(verse.findViewById(R.id.share));
        Intent share = nextStarted(juz).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("(Quran: Surah no: 78 Verse: 1)"));
    }

    @Test
    public void nextAndPreviousWalkFromJuz1To30AndStopAtTheEnds() {
        JuzAyatActivity juz = start(JuzAyatActivity.class, "juz_no", "1");
        // Previous at juz 1 only shows a toast; the juz does not change.
        click(juz.findViewById(R.id.previous));
        assertEquals("No More Juz", toast());
        for (int next = 2; next <= 30; next++) {
            click(juz.findViewById(R.id.next));
            assertEquals(next, JuzAyatActivity.juzNumber);
        }
        assertEquals("Amma Yatasaaloon", title(juz));
        // The first verse belonging to surah 78 confirms the list was reloaded for juz 30, not
        // just retitled.
        assertEquals("78", juz.ayats.get(0).getSurahNo());
        click(juz.findViewById(R.id.next));
        assertEquals("No More Juz", toast());
        click(juz.findViewById(R.id.previous));
        // Previous from 30 goes to 29.
        assertEquals("Tabarakallazi", title(juz));
    }

    @Test
    public void goDialogRejectsEmptyAndTooLargeNumbersAndJumpsToAValidVerse() {
        JuzAyatActivity juz = start(JuzAyatActivity.class, "juz_no", "30");
        // With size rows, entering size is rejected and size - 1 is accepted, so an entry is an
        // adapter position from 0 to size - 1.
        int size = juz.ayats.size();
        click(juz.findViewById(R.id.go));
        Dialog go = dialog();
        // An empty entry shows a toast and also closes the dialog.
        click(go.findViewById(R.id.dgo));
        assertEquals("No Value", toast());
        assertFalse(go.isShowing());

        // The later steps keep using the earlier go reference, so they rely on this click showing
        // that same dialog again.
        click(juz.findViewById(R.id.go));
        ((EditText) go.findViewById(R.id.editayat)).setText("99999999999");
        // Eleven digits do not fit in an int, and the screen reports the entry as invalid rather
        // than failing.
        click(go.findViewById(R.id.dgo));
        assertEquals("Invalid Value", toast());
        ((EditText) go.findViewById(R.id.editayat)).setText(String.valueOf(size));
        click(go.findViewById(R.id.dgo));
        assertEquals("Invalid Value", toast());
        ((EditText) go.findViewById(R.id.editayat)).setText(String.valueOf(size - 1));
        click(go.findViewById(R.id.dgo));
        assertEquals(size - 1, ((AyatListAdapter) juz.ayatRecycler.getAdapter()).highlightedPosition);
        assertFalse(go.isShowing());
    }

    @Test
    public void drawerFontAndTextSettingsAreKept() {
        JuzAyatActivity juz = start(JuzAyatActivity.class, "juz_no", "30");
        // settle draws frames so the drawer finishes sliding and its buttons are laid out before
        // they are clicked.
        click(juz.findViewById(R.id.drawer));
        settle(juz);
        click(juz.findViewById(R.id.plus));
        // One press of plus stores 31 under "font".
        assertEquals(31, prefs().getInt("font", 0));
        click(juz.findViewById(R.id.diwanltr_btn));
        assertEquals("diwanltr", prefs().getString("fontstyle", null));
        click(juz.findViewById(R.id.translation));
        assertEquals("OFF", prefs().getString("translation", null));
        // Closing the drawer rebinds the rows, so the saved "OFF" hides each verse's translation.
        click(juz.findViewById(R.id.drawer));
        settle(juz);
        assertEquals(View.GONE, row(juz.ayatRecycler, 1).findViewById(R.id.ayat_name_translation).getVisibility());
    }
}
