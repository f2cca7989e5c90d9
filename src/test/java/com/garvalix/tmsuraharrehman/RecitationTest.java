package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            ((ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            return super.enqueue(request);
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor answer = new MatrixCursor(columns);
            Cursor requests = super.query(query);
            while (requests.moveToNext()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int column = requests.getColumnIndex(columns[i]);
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
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megabytes * 256, megabytes * 256, megabytes * 256);
    }

    /** The recitation file on the device's storage, as a finished download leaves it. */
    private static void haveAudio(SurahAyatActivity reader) throws IOException {
        reader.audioFile.getParentFile().mkdirs();
        reader.audioFile.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reader.audioFile.getPath()),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static int highlighted(SurahAyatActivity reader) {
        return ((SurahAyatAdapter) reader.ayatRecycler.getAdapter()).highlightedPosition;
    }

    private static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void withoutTheFilePlayOffersTheDownloadAsFreeSpaceAllows() {
        SurahAyatActivity reader = open();
        int[] megabytes = {400, 200, 50};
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
            click(offer.findViewById(R.id.cancel));
        }
    }

    @Test
    public void downloadEnqueuesTheSurahFileAndPlaysOnceItSucceeds() throws IOException {
        SurahAyatActivity reader = open();
        freeSpace(400);
        click(reader.findViewById(R.id.play));
        // The progress poller posts to the main thread until the download ends: the main thread waits till then.
        dialog().findViewById(R.id.yes).performClick();
        try {
            assertTrue(dialog() instanceof ProgressDialog && dialog().isShowing());
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor enqueued = downloads.query(new DownloadManager.Query());
            assertTrue(enqueued.moveToFirst());
            assertEquals("https://quranapp.example/audio/reciter1/055.mp3",
                    enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));
            long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
            // the download finishes: the file is on the device and the manager says so
            haveAudio(reader);
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(downloads).getRequest(id)))
                    .setStatus(DownloadManager.STATUS_SUCCESSFUL);
            waitUntil(() -> !SurahAyatActivity.downloadInProgress);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            idle();
        } finally {
            SurahAyatActivity.downloadInProgress = false;
        }
        assertEquals("File Downloaded Successfully", toast());
        assertFalse(dialog().isShowing());
        assertTrue(reader.mediaPlayer.isPlaying());
        reader.timer.cancel();
    }

    @Test
    public void playHighlightsVersesAtTheirStartTimesAndPausesResumesAndStops() throws IOException {
        SurahAyatActivity reader = open();
        haveAudio(reader);
        View play = reader.findViewById(R.id.play);
        click(play);
        assertTrue(reader.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(play));
        waitUntil(() -> highlighted(reader) == 0);
        // verse 1 starts some seconds in: the highlight moves on when playback reaches it
        waitUntil(() -> highlighted(reader) == 1);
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
        // the reader never cancels its highlight timers: the test does, so that they stop with it
        highlightTimer.cancel();
        reader.timer.cancel();
    }
}
