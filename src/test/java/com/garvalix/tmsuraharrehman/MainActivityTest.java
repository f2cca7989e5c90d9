/*
 * Tests the tabbed home screen. Its surah and juz tabs are fragments with search boxes that filter
 * their lists and open the readers. The drawer holds cards that start other screens, a guide
 * prompt shows the first time the drawer opens, and back closes the drawer, then returns to the
 * first tab, then shows an exit dialog. Which exit dialog appears depends on the saved
 * "SESSION_NO", and an update dialog appears when AppConfig.latestVersionCode is newer.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quran.core.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Host {

    @Test
    public void surahTabFiltersByNameAndOpensTheReader() {
        MainActivity home = start(MainActivity.class);
        // The tabs are fragments, found by type through Host.fragment, not by view id on the
        // activity.
        View tab = fragment(home, SurahTabFragment.class).getView();
        RecyclerView surahs = tab.findViewById(R.id.surah_recycler);
        EditText search = tab.findViewById(R.id.search);
        // The surah tab lists only surah 55. Filtering ignores case, so "RAH" matches, and an
        // empty query restores the list.
        assertEquals(1, surahs.getAdapter().getItemCount());
        // The count is checked right after setText with no idle, so the filter must apply
        // synchronously.
        search.setText("zzz");
        assertEquals(0, surahs.getAdapter().getItemCount());
        search.setText("RAH");
        assertEquals(1, surahs.getAdapter().getItemCount());
        search.setText("");
        assertEquals(1, surahs.getAdapter().getItemCount());

        click(row(surahs, 0));
        Intent reader = nextStarted(home);
        assertEquals(SurahAyatActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("55", reader.getStringExtra("surah"));
        // 79 rows: the surah's 78 verses plus the verse-0 row.
        assertEquals(79, start(SurahAyatActivity.class, reader).ayatRecycler.getAdapter().getItemCount());
    }

    @Test
    public void juzTabFiltersByNameAndOpensTheJuzReader() {
        MainActivity home = start(MainActivity.class);
        View tab = fragment(home, JuzTabFragment.class).getView();
        RecyclerView juz = tab.findViewById(R.id.juz_recycler);
        // "yatasaaloon" matches juz 30's title "Amma Yatasaaloon" despite the case difference,
        // leaving one row.
        assertEquals(30, juz.getAdapter().getItemCount());
        ((EditText) tab.findViewById(R.id.search)).setText("yatasaaloon");
        assertEquals(1, juz.getAdapter().getItemCount());

        click(row(juz, 0));
        Intent reader = nextStarted(home);
        assertEquals(JuzAyatActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("30", reader.getStringExtra("juz_no"));
    }

    @Test
    public void drawerCardsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class);
        // cards and screens are parallel arrays; entry i of one belongs with entry i of the other.
        int[] cards = {R.id.sajdahbtn, R.id.notificationbtn, R.id.stopsignsbtn, R.id.disclaimerbtn, R.id.privacybtn};
        Class<?>[] screens = {SajdahActivity.class, DailyNotification.class, StopSignsActivity.class, Disclaimer.class, Privacy.class};
        for (int i = 0; i < cards.length; i++) {
            click(home.findViewById(cards[i]));
            // nextStarted takes the intent off the queue, so each click is checked against its own
            // intent only.
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        click(home.findViewById(R.id.ratebtn));
        assertEquals("market://details?id=com.garvalix.tmsuraharrehman", nextStarted(home).getDataString());
        click(home.findViewById(R.id.sharebtn));
        // Share and contact wrap their real intent in a chooser, so the test reads it from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, nextStarted(home).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(home.findViewById(R.id.contactbtn));
        Intent mail = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        // The contact intent must be addressed to exactly the one support address.
        assertArrayEquals(new String[]{"support@quranapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void showcasePromptShowsOnTheFirstDrawerOpenOnly() {
        MainActivity home = start(MainActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // openDrawer animates, so settle runs frames until the drawer is fully open and the prompt
        // has been placed.
        drawer.openDrawer(GravityCompat.START);
        settle(home);
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertEquals("This is Notification for daily reminder of quran reading or listening.",
                ((TextView) ((ViewGroup) prompt.getContentView()).getChildAt(0)).getText().toString());
        prompt.dismiss();

        drawer.closeDrawer(GravityCompat.START);
        settle(home);
        drawer.openDrawer(GravityCompat.START);
        settle(home);
        // The same popup object, still dismissed, shows no new prompt was created on the second
        // open.
        assertSame(prompt, shadowOf(app).getLatestPopupWindow());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheFirstTabThenShowsTheExitDialogs() {
        MainActivity home = start(MainActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewPager tabs = home.findViewById(R.id.container);
        drawer.openDrawer(GravityCompat.START);
        settle(home);
        // The first back only closes the open drawer.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // On a later tab, back returns to the first tab instead of leaving the screen.
        tabs.setCurrentItem(1);
        home.onBackPressed();
        assertEquals(0, tabs.getCurrentItem());
        home.onBackPressed();
        assertNotNull(dialog().findViewById(R.id.btn_dialog_rate));

        // With four sessions saved before the start, back shows the upgrade dialog instead of the
        // rate one.
        prefs().edit().putInt("SESSION_NO", 4).commit();
        home = start(MainActivity.class);
        home.onBackPressed();
        assertNull(dialog().findViewById(R.id.btn_dialog_rate));
        assertNotNull(dialog().findViewById(R.id.btn_dialog_upgrade));
    }

    @Test
    public void updateDialogShowsWhenANewerVersionIsOut() {
        // Set before start because the check runs while the screen starts; Host sets the value to
        // 1 for every test.
        AppConfig.latestVersionCode = 2;
        start(MainActivity.class);
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.btn_dialog_later));
    }
}
