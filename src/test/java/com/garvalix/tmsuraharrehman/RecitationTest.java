/*
 * Robolectric tests of the verse reader's recitation: the download offer sized to free storage,
 * the DownloadManager download and its completion broadcast, playback that moves the verse
 * highlight, and the release of player, timer and audio focus on close. A custom DownloadManager
 * shadow makes queries read like a device's. Storage is faked through ShadowStatFs, and a file
 * becomes playable once ShadowMediaPlayer knows its length. The download's progress poller runs
 * off the main thread, so end() syncs with it through the static downloadInProgress flag before
 * sending the completion broadcast.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import app.quran.adapter.SurahAyatAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecitationTest.DeviceDownloadManager.class)
public class RecitationTest extends Host {

    /**
     * Answers like a device's DownloadManager: each column reads as its value, and the total size is -1 until the
     * server sends one (Robolectric's cursor reads 0 from every int column but the status).
     */
    @Implements(DownloadManager.class)
    public static class DeviceDownloadManager extends ShadowDownloadManager {
        /**
         * Set on the request's shadow before super.enqueue stores it, so the queried row carries
         * the value.
         */
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            ((ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            return super.enqueue(request);
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only these five columns are copied, and their order fixes the index checks below: 1
            // is the URI, 2 the status.
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor answer = new MatrixCursor(columns);
            // super.query gives Robolectric's own cursor; each of its rows is re-read into the
            // MatrixCursor so every column keeps its stored value.
            Cursor requests = super.query(query);
            while (requests.moveToNext()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int column = requests.getColumnIndex(columns[i]);
                    // The URI is read as a string, and every other column is read as a number.
                    row[i] = i == 1 ? requests.getString(column) : (Object) (i == 2 ? requests.getInt(column) : requests.getLong(column));
                }
                answer.addRow(row);
            }
            return answer;
        }
    }

    private SurahAyatActivity open() {
        return start(SurahAyatActivity.class, "surah", "55", "surah_number", "55");
    }

    private static void freeSpace(int megabytes) {
        // ShadowStatFs uses 4096-byte blocks, so 256 blocks make one megabyte: 400 gives 102400
        // blocks, which read back as 400 MB. Total, free and available counts are all set equal.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megabytes * 256, megabytes * 256, megabytes * 256);
    }

    /** The recitation file on the device's storage, as a finished download leaves it. */
    private static void haveAudio(SurahAyatActivity reader) throws IOException {
        reader.audioFile.getParentFile().mkdirs();
        reader.audioFile.createNewFile();
        // Gives the file 600000 ms (ten minutes) of media and no preparation delay, so prepare
        // succeeds and playback outlasts the tests' waits.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reader.audioFile.getPath()),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static int highlighted(SurahAyatActivity reader) {
        // Reads the adapter's field rather than a row's colour.
        return ((SurahAyatAdapter) reader.ayatRecycler.getAdapter()).highlightedPosition;
    }

    private static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void withoutTheFilePlayOffersTheDownloadAsFreeSpaceAllows() {
        SurahAyatActivity reader = open();
        int[] megabytes = {400, 200, 50};
        // 400 MB offers Yes, 200 MB offers Continue Anyway, and 50 MB hides the button and asks
        // for space; null marks that hidden case.
        String[] yes = {"Yes", "Continue Anyway", null};
        for (int i = 0; i < megabytes.length; i++) {
            freeSpace(megabytes[i]);
            click(reader.findViewById(R.id.play));
            Dialog offer = dialog();
            assertTrue(offer.isShowing());
            assertEquals("Your Available Memory Size is " + megabytes[i] + " MB", text(offer.getWindow().getDecorView(), R.id.availablememory));
            Button download = offer.findViewById(R.id.yes);
            assertEquals(yes[i] == null ? View.GONE : View.VISIBLE, download.getVisibility());
            if (yes[i] != null) {
                assertEquals(yes[i], download.getText().toString());
            } else {
                assertEquals("Free Up Some Space to Download", text(offer.getWindow().getDecorView(), R.id.status));
            }
            // Cancel closes the offer, so the next round's click opens a new one.
            click(offer.findViewById(R.id.cancel));
        }
    }

    /** Accepts the offered download: its progress dialog shows, and the enqueued download is the cursor's row. */
    private Cursor download(SurahAyatActivity reader) {
        // 400 MB is the level at which the offer shows a plain Yes.
        freeSpace(400);
        click(reader.findViewById(R.id.play));
        dialog().findViewById(R.id.yes).performClick();
        assertTrue(dialog() instanceof ProgressDialog && dialog().isShowing());
        // The custom shadow answers this query, so the row reads like a device's, with total size
        // -1.
        Cursor enqueued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        return enqueued;
    }

    /**
     * The download manager ends the download with status, and its broadcast reaches the reader once the progress poller
     * has stopped. The poller posts to the main thread until then, so the main thread waits without running.
     */
    private void end(Cursor download, int status) throws InterruptedException {
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
        try {
            // Waits until the poller is running before the status changes, so the poller itself
            // sees the final status.
            waitForPoller(true);
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                    .getRequest(id))).setStatus(status);
            // Then waits for the poller to clear the flag after it reads the new status.
            waitForPoller(false);
        } finally {
            // Cleared even when a wait times out, so a failed test doesn't leave the static flag
            // set for the next test.
            SurahAyatActivity.downloadInProgress = false;
        }
        // The broadcast carries the same id the manager returned at enqueue.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // idle runs the receiver, and whatever it posts, before the assertions.
        idle();
    }

    private static void waitForPoller(boolean running) throws InterruptedException {
        // Polls every 5 ms for up to 5 s; the flag is static, so no reader reference is needed.
        long end = System.currentTimeMillis() + 5000;
        while (SurahAyatActivity.downloadInProgress != running) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the progress poller " + (running ? "never started" : "never stopped"));
            }
            Thread.sleep(5);
        }
    }

    @Test
    public void downloadEnqueuesTheSurahFileAndPlaysOnceItSucceeds() throws Exception {
        SurahAyatActivity reader = open();
        Cursor download = download(reader);
        // The URL holds the reciter's folder and the surah number padded to three digits, so 55
        // becomes 055.
        assertEquals("https://quranapp.example/audio/reciter1/055.mp3",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        // the download finishes: the file is on the device and the manager says so
        haveAudio(reader);
        end(download, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("File Downloaded Successfully", toast());
        assertFalse(dialog().isShowing());
        assertTrue(reader.mediaPlayer.isPlaying());
        // The highlight timer still runs after the test's checks, so it is cancelled here.
        reader.timer.cancel();
    }

    @Test
    public void aFailedDownloadStopsItsProgressAndSaysSo() throws Exception {
        SurahAyatActivity reader = open();
        end(download(reader), DownloadManager.STATUS_FAILED);
        // A failed status is reported to the user as a storage problem.
        assertEquals("Insufficient Storage Space! Free Up Some Space", toast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void playHighlightsVersesAtTheirStartTimesAndPausesResumesAndStops() throws IOException {
        SurahAyatActivity reader = open();
        haveAudio(reader);
        View play = reader.findViewById(R.id.play);
        click(play);
        assertTrue(reader.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(play));
        // Verse 0, the Bismillah row, is highlighted as playback starts.
        waitUntil(() -> highlighted(reader) == 0);
        // verse 1 starts some seconds in: the highlight moves on when playback reaches it
        waitUntil(() -> highlighted(reader) == 1);
        // Kept so that, after close, the test can check this very timer was cancelled.
        Timer highlightTimer = reader.timer;

        click(play);
        assertFalse(reader.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(play));
        click(play);
        assertTrue(reader.mediaPlayer.isPlaying());

        click(reader.findViewById(R.id.stop));
        assertFalse(reader.mediaPlayer.isPlaying());
        assertEquals(80, highlighted(reader));
        assertEquals(R.drawable.ic_play, icon(play));

        // closed, the reader lets go of its player, its highlight timer and the audio focus
        close();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reader.mediaPlayer).getState());
        // A cancelled java.util.Timer rejects new tasks with IllegalStateException, which proves
        // close cancelled it.
        assertThrows(IllegalStateException.class, () -> highlightTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        // A non-null last abandoned listener shows the reader gave up audio focus.
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aFileThatCannotBePreparedLeavesTheReaderReadyToPlay() throws IOException {
        SurahAyatActivity reader = open();
        reader.audioFile.getParentFile().mkdirs();
        reader.audioFile.createNewFile();
        // Preparing this path throws an IOException, as an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(reader.audioFile.getPath()), new IOException("not an audio file"));
        // calls in a state the player does not allow throw, as on a device
        shadowOf(reader.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        View play = reader.findViewById(R.id.play);
        click(play);
        assertFalse(reader.mediaPlayer.isPlaying());
        // A failed prepare leaves the play icon showing, so the user can try again.
        assertEquals(R.drawable.ic_play, icon(play));
        // the whole file is there now: play starts it
        ShadowMediaPlayer.resetStaticState();
        haveAudio(reader);
        click(play);
        assertTrue(reader.mediaPlayer.isPlaying());
        // Closing the reader releases the player, so it doesn't outlive the test.
        close();
    }
}
