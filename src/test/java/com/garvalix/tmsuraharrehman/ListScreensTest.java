/*
 * Tests three simple screens. The sajdah list has 15 verses, and each one, once its start intent
 * is replayed, opens the surah reader with that verse highlighted. The stop-signs list shows seven
 * signs with their symbol and title, and the disclaimer and privacy screens show their string
 * resources in the same text view id.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.adapter.SurahAyatAdapter;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends Host {

    @Test
    public void everySajdahVerseOpensTheReaderAtTheVerseHighlighted() {
        SajdahActivity sajdah = start(SajdahActivity.class);
        RecyclerView verses = sajdah.findViewById(R.id.bookmark_recycler);
        assertEquals(15, verses.getAdapter().getItemCount());
        assertEquals("Al-A'raf 7:206", text(row(verses, 0), R.id.sajdah_name));
        for (int position = 0; position < 15; position++) {
            click(row(verses, position));
            // The intent the row started is replayed into a real reader start, so the test checks
            // where each verse actually lands.
            Intent open = nextStarted(sajdah);
            int verse = Integer.parseInt(open.getStringExtra("ayatno"));
            SurahAyatActivity reader = start(SurahAyatActivity.class, open);
            // The row position equals the verse number because row 0 is verse 0, so the list must
            // hold more rows than the verse number.
            assertTrue(reader.ayatRecycler.getAdapter().getItemCount() > verse);
            assertEquals(verse, ((SurahAyatAdapter) reader.ayatRecycler.getAdapter()).highlightedPosition);
            assertEquals(String.valueOf(verse), text(row(reader.ayatRecycler, verse), R.id.ayat_no));
        }
    }

    @Test
    public void stopSignsShowTheirSymbolAndTitle() {
        StopSignsActivity signs = start(StopSignsActivity.class);
        RecyclerView list = signs.findViewById(R.id.bookmark_recycler);
        assertEquals(7, list.getAdapter().getItemCount());
        // Row 1 is the second of the seven signs.
        assertEquals("لا", text(row(list, 1), R.id.symbol));
        assertEquals("Do not stop (La)", text(row(list, 1), R.id.title));
    }

    @Test
    public void disclaimerAndPrivacyShowTheirTexts() {
        AppCompatActivity disclaimer = start(Disclaimer.class);
        assertEquals("Disclaimer", disclaimer.getSupportActionBar().getTitle());
        // Both screens use the view id txtAboutUs; only the string resource and the title differ.
        assertEquals(app.getString(R.string.ABOUT_US), text(disclaimer.getWindow().getDecorView(), R.id.txtAboutUs));
        AppCompatActivity privacy = start(Privacy.class);
        assertEquals("Privacy Policy", privacy.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.PRIVACY_POLICY), text(privacy.getWindow().getDecorView(), R.id.txtAboutUs));
    }
}
