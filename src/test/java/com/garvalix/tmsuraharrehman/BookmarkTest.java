/*
 * bookmark saves a verse by long-pressing its row, tapping the bookmark action and expecting the
 * "Bookmarked!" toast; openTheBookmark then checks that the bookmarks screen has exactly that one
 * row, so each test must begin with no saved verses. One test saves from the surah reader and one
 * from the juz reader; both expect the surah reader with all 79 verses of surah 55 and the saved
 * verse highlighted.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.adapter.SurahAyatAdapter;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest extends Host {

    private static void bookmark(View verse) {
        verse.performLongClick();
        click(verse.findViewById(R.id.bookmark));
        assertEquals("Bookmarked!", toast());
    }

    /** Opens the only bookmark from the bookmarks screen and returns the reader it opens. */
    private SurahAyatActivity openTheBookmark(String verse) {
        BookMArkActivity bookmarks = start(BookMArkActivity.class);
        RecyclerView saved = bookmarks.findViewById(R.id.bookmark_recycler);
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals(verse, text(row(saved, 0), R.id.ayat_no));
        click(row(saved, 0));
        Intent open = nextStarted(bookmarks);
        assertEquals("55", open.getStringExtra("surah"));
        assertEquals(verse, open.getStringExtra("ayatno"));
        return start(SurahAyatActivity.class, open);
    }

    @Test
    public void savedVersesAreListedAndOpenTheReaderAtTheVerseHighlighted() {
        // Row 13 holds verse "13", so here row positions and verse numbers line up; the highlight
        // check below relies on it.
        SurahAyatActivity reader = start(SurahAyatActivity.class, "surah", "55", "surah_number", "55");
        bookmark(row(reader.ayatRecycler, 13));
        SurahAyatActivity opened = openTheBookmark("13");
        assertEquals(79, opened.ayatRecycler.getAdapter().getItemCount());
        assertEquals(13, ((SurahAyatAdapter) opened.ayatRecycler.getAdapter()).highlightedPosition);

        // The Bookmarks tab is page index 2; after idle its fragment's view is the list itself.
        MainActivity home = start(MainActivity.class);
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        RecyclerView tab = (RecyclerView) fragment(home, BookmarkFragment.class).getView();
        assertEquals("13", text(row(tab, 0), R.id.ayat_no));
    }

    @Test
    public void aVerseBookmarkedInTheJuzReaderOpensInTheSurahReader() {
        JuzAyatActivity juz = start(JuzAyatActivity.class, "juz_no", "27");
        int position = 0;
        // Finds surah "55" verse "1" within juz 27 by string comparison, since the model keeps
        // numbers as text.
        while (!("55".equals(juz.ayats.get(position).getSurahNo()) && "1".equals(juz.ayats.get(position).getAyatNo()))) {
            position++;
        }
        bookmark(row(juz.ayatRecycler, position));
        SurahAyatActivity opened = openTheBookmark("1");
        assertEquals(79, opened.ayatRecycler.getAdapter().getItemCount());
        assertEquals(1, ((SurahAyatAdapter) opened.ayatRecycler.getAdapter()).highlightedPosition);
    }
}
