/*
 * Robolectric tests of the verse reader for surah 55. They cover its 79 rows starting at verse 0,
 * tap highlighting, long-press tools for bookmarking and sharing, and the go-to dialog's bounds.
 * They also cover a side drawer whose font size, font style, text switches, translation and
 * reciter choices are stored in preferences and applied to the reader. Every test opens the reader
 * with the same surah extras; drawer tests click the drawer button and let it settle first.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.BookmarkDatabase;
import app.quran.adapter.SurahAyatAdapter;
import app.quran.core.model.Bookmark;

@RunWith(RobolectricTestRunner.class)
public class SurahAyatActivityTest extends Host {

    private SurahAyatActivity open() {
        return start(SurahAyatActivity.class, "surah", "55", "surah_number", "55");
    }

    private static RecyclerView verses(SurahAyatActivity reader) {
        return reader.findViewById(R.id.surah_ayats_recycler);
    }

    private static int highlighted(SurahAyatActivity reader) {
        return ((SurahAyatAdapter) verses(reader).getAdapter()).highlightedPosition;
    }

    private static void openDrawer(SurahAyatActivity reader) {
        click(reader.findViewById(R.id.drawer));
        // settle lets the drawer animation finish, so its views are laid out before they are
        // clicked.
        settle(reader);
    }

    @Test
    public void showsTheSurahFromVerseZeroAndHighlightsATappedVerse() {
        SurahAyatActivity reader = open();
        assertEquals("الرحمن", text(reader.findViewById(R.id.toolbar), R.id.titleactionbar));
        RecyclerView list = verses(reader);
        assertEquals(79, list.getAdapter().getItemCount());
        // Row 0 holds verse 0, the Bismillah, so row n shows verse n.
        assertEquals("0", text(row(list, 0), R.id.ayat_no));
        assertEquals("Bismi Allahi alrrahmani alrraheemi", text(row(list, 0), R.id.ayat_name_english));
        assertEquals("Alrrahmanu", text(row(list, 1), R.id.ayat_name_english));
        assertEquals("The Most Merciful", text(row(list, 1), R.id.ayat_name_translation));

        click(row(list, 3));
        assertEquals(3, highlighted(reader));
        // The tapped row turns light grey (0xffe5e5e5) while the others stay white.
        assertEquals(0xffe5e5e5, ((ColorDrawable) row(list, 3).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) row(list, 2).getBackground()).getColor());
    }

    @Test
    public void longPressToolsToggleTheBookmarkAndShareTheVerse() {
        SurahAyatActivity reader = open();
        // Row 5 is verse 5, which is why the bookmark stores ayat 5.
        View verse = row(verses(reader), 5);
        assertEquals(View.GONE, verse.findViewById(R.id.toolslayout).getVisibility());
        verse.performLongClick();
        assertEquals(View.VISIBLE, verse.findViewById(R.id.toolslayout).getVisibility());

        click(verse.findViewById(R.id.bookmark));
        assertEquals("Bookmarked!", toast());
        // Read back from the database, so the toggle is shown to persist and not just to toast.
        Bookmark saved = new BookmarkDatabase(app).getBookmarks().get(0);
        assertEquals("55", saved.getSurahId());
        assertEquals("5", saved.getAyatNo());
        // A second tap on the same verse removes the bookmark it just made.
        click(verse.findViewById(R.id.bookmark));
        assertEquals("Bookmark Removed", toast());
        assertTrue(new BookmarkDatabase(app).getBookmarks().isEmpty());

        click(verse.findViewById(R.id.share));
        // The share goes through a chooser, so the verse text is inside the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted(reader).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Verse: 5)"));
    }

    @Test
    public void goDialogRejectsEmptyAndTooLargeNumbersAndJumpsToAValidVerse() {
        SurahAyatActivity reader = open();
        click(reader.findViewById(R.id.go));
        Dialog go = dialog();
        click(go.findViewById(R.id.btn_yes));
        assertEquals("No Value", toast());
        // An empty entry closes the dialog, so the go button is clicked again below.
        assertFalse(go.isShowing());

        click(reader.findViewById(R.id.go));
        ((EditText) go.findViewById(R.id.editayat)).setText("99999999999");
        click(go.findViewById(R.id.btn_yes));
        assertEquals("Invalid Value", toast());
        ((EditText) go.findViewById(R.id.editayat)).setText("79");
        click(go.findViewById(R.id.btn_yes));
        assertEquals("Invalid Value", toast());
        // Invalid values keep the dialog open for another try.
        assertTrue(go.isShowing());

        ((EditText) go.findViewById(R.id.editayat)).setText("78");
        click(go.findViewById(R.id.btn_yes));
        assertEquals(78, highlighted(reader));
        assertFalse(go.isShowing());
    }

    @Test
    public void drawerFontSizeStaysBetween15And50AndIsKept() {
        prefs().edit().putInt("font", 49).commit();
        SurahAyatActivity reader = open();
        openDrawer(reader);
        // 49 plus two taps would be 51; the second tap stops at the upper bound, 50.
        click(reader.findViewById(R.id.plus));
        click(reader.findViewById(R.id.plus));
        assertEquals(50, prefs().getInt("font", 0));
        // The seek bar's progress is the size minus 15, so 50 shows as 35.
        assertEquals(35, ((SeekBar) reader.findViewById(R.id.fontseek)).getProgress());

        prefs().edit().putInt("font", 16).commit();
        reader = open();
        click(reader.findViewById(R.id.negative));
        click(reader.findViewById(R.id.negative));
        // 16 minus two taps stops at the lower bound, 15.
        assertEquals(15, prefs().getInt("font", 0));

        ((SeekBar) reader.findViewById(R.id.fontseek)).setProgress(10);
        // Progress 10 maps to 10 + 15 = 25.
        assertEquals(25, prefs().getInt("font", 0));
    }

    @Test
    public void drawerFontStylesAndTextSwitchesAreKept() {
        SurahAyatActivity reader = open();
        openDrawer(reader);
        int[] buttons = {R.id.arabic_daminah_btn, R.id.arabic_tholoth_btn, R.id.diwanltr_btn, R.id.arabic_btn};
        String[] styles = {"arabic_daminah", "arabic_tholoth", "diwanltr", "arabic"};
        for (int i = 0; i < buttons.length; i++) {
            click(reader.findViewById(buttons[i]));
            assertEquals(styles[i], prefs().getString("fontstyle", null));
            for (int button : buttons) {
                // The selected style's button dims to alpha 0.5 and every other one stays at 1.
                assertEquals(button == buttons[i] ? 0.5f : 1f, reader.findViewById(button).getAlpha(), 0f);
            }
        }

        click(reader.findViewById(R.id.translation));
        click(reader.findViewById(R.id.transliteration));
        // One tap each turns both switches OFF; a further tap on translation below turns it back
        // ON.
        assertEquals("OFF", prefs().getString("translation", null));
        assertEquals("OFF", prefs().getString("transliteration", null));
        // Back closes the drawer first, and then the rows are checked with both lines hidden.
        reader.onBackPressed();
        settle(reader);
        View verse = row(verses(reader), 1);
        assertEquals(View.GONE, verse.findViewById(R.id.ayat_name_translation).getVisibility());
        assertEquals(View.GONE, verse.findViewById(R.id.ayat_name_english).getVisibility());
        click(reader.findViewById(R.id.translation));
        assertEquals("ON", prefs().getString("translation", null));
    }

    @Test
    public void translationPickerReloadsTheVersesInTheChosenTranslation() {
        SurahAyatActivity reader = open();
        openDrawer(reader);
        // Before any pick, the card shows the English translation.
        assertEquals("English - Saheeh International", text(reader.findViewById(R.id.crd_translation), R.id.show_translation));
        click(reader.findViewById(R.id.crd_translation));
        Dialog picker = dialog();
        RecyclerView choices = picker.findViewById(R.id.recyclerView);
        assertEquals(2, choices.getAdapter().getItemCount());
        // Row 1 is the Urdu choice; it is applied only when btnGetSelected confirms it.
        click(row(choices, 1));
        click(picker.findViewById(R.id.btnGetSelected));

        assertEquals("Urdu - Abul Ala Maududi", text(reader.findViewById(R.id.crd_translation), R.id.show_translation));
        // The picked row's index, 1, is stored.
        assertEquals(1, prefs().getInt("CHECKED_POSITION", 0));
        // Verse 1 is reloaded in Urdu, so the list itself changes, not just the card's label.
        assertEquals("رحمٰن نے", text(row(verses(reader), 1), R.id.ayat_name_translation));
    }

    @Test
    public void reciterChosenInTheDrawerIsTakenWhenItCloses() {
        SurahAyatActivity reader = open();
        openDrawer(reader);
        RecyclerView reciters = reader.findViewById(R.id.reciter_recycler);
        assertEquals(2, reciters.getAdapter().getItemCount());
        // Tapping row 1 stores reciter 2, so stored reciter numbers start at 1 while rows start at
        // 0.
        click(row(reciters, 1).findViewById(R.id.reciterslayout));
        assertEquals(2, prefs().getInt("reciter", 0));

        // Clicking the drawer button again closes the drawer; only then are the audio URL and file
        // switched to the chosen reciter.
        click(reader.findViewById(R.id.drawer));
        settle(reader);
        // The argument is a gravity, 5 being Gravity.RIGHT, so this asks whether the right-hand
        // drawer is open.
        assertFalse(((DrawerLayout) reader.findViewById(R.id.drawer_layout)).isDrawerOpen(5));
        assertEquals("https://quranapp.example/audio/reciter2/055.mp3", reader.audioUrl);
        // The file name holds the reciter's name, so each reciter's recitation downloads to its
        // own file.
        assertTrue(reader.audioFile.getName().contains("Abdul Basit Abdus Samad"));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        SurahAyatActivity reader = open();
        openDrawer(reader);
        DrawerLayout drawer = reader.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(5));
        reader.onBackPressed();
        settle(reader);
        assertFalse(drawer.isDrawerOpen(5));
        // The first back only closed the drawer; the second one finishes the reader.
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void volumeDialogSetsTheMusicVolume() {
        SurahAyatActivity reader = open();
        click(reader.findViewById(R.id.volume_button));
        SeekBar volume = dialog().findViewById(R.id.volume_seek);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The seek bar's range matches the music stream's maximum, so each progress step is one
        // volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
