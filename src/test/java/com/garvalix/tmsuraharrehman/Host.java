package com.garvalix.tmsuraharrehman;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dalvik.system.CloseGuard;

import com.garvalix.app.util.AdConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.quran.adapter.FavouriteAdapter;
import app.quran.core.util.AppConfig;
import updateserver.UpdateServer;

/** What the device does for the app (its provider, its update server, granted permissions), and the waits of a test. */
public abstract class Host {
    /**
     * Static, so the server is made once and reused by later tests that see this field.
     */
    private static UpdateServer updateServer;
    /**
     * The last started screen; leaveAndReturn and close act on it, so they work only after a
     * start.
     */
    private static ActivityController<?> controller;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        // The app leaves its cursors to the garbage collector; their leak reports would bury the test output.
        CloseGuard.setEnabled(false);
        // A device starts the manifest's content providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garvalix.tmsuraharrehman.com.squareup.picasso");
        if (updateServer == null) {
            updateServer = new UpdateServer(new File("stubs/updateserver/updates.json"));
        }
        // Set before every test, since tests point these URLs elsewhere and then restore them.
        AppConfig.versionUrl = updateServer.url("/version");
        AppConfig.updateUrl = updateServer.url("/updates/");
        // Every test is a fresh start of the app, so its static state starts as in a new process.
        AppConfig.latestVersionCode = 1;
        // Chained assignment: all four counters start at zero.
        AdConfig.clickCount = AdConfig.dismissCount = AdConfig.surahAdClicks = AdConfig.juzAdClicks = 0;
        AdConfig.dismissLimitReached = false;
        FavouriteAdapter.openedFromList = false;
        SurahAyatActivity.useIntentExtras = true;
        SurahAyatActivity.drawerStopPending = SurahAyatActivity.playbackCompleted = false;
        JuzAyatActivity.useIntentJuz = true;
        JuzAyatActivity.needsRefresh = false;
        // Granted as if the user had accepted them, so screens find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
    }

    /** Starts an activity as the host would, with string extras given as key, value, key, value... */
    protected <T extends Activity> T start(Class<T> activity, String... extras) {
        // Extras come in pairs. An odd count throws on the last key, which has no value.
        Intent intent = new Intent(app, activity);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(activity, intent);
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() runs create, start, post-create, resume and makes the screen visible.
        ActivityController<T> started = Robolectric.buildActivity(activity, intent).setup();
        controller = started;
        // Runs work the screen posted while starting, so it is done before the test reads it.
        idle();
        return started.get();
    }

    /** The user leaves the last started screen and comes back to it. */
    protected static void leaveAndReturn() {
        controller.pause().resume();
        idle();
    }

    /** The user closes the last started screen. */
    protected static void close() {
        controller.pause().stop().destroy();
        idle();
    }

    /** Runs what the main thread has due, and the next frame's layout. */
    protected static void idle() {
        // Advances the paused main looper's clock by 20 ms, running what falls due in that window,
        // a frame included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread until the condition holds: background tasks (a fetch, a timer) post their results to it. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Real time, not looper time: background threads run on the real clock, while idle() moves
        // only the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                // Gives background threads time to finish and post before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws a second of frames, as a screen would, so that animations driven by drawing (a drawer sliding) end. */
    protected static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Needs the screen laid out: a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about one second.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        // No toast at all becomes the text "null", so asserts fail with a message instead of a
        // null pointer.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("surahrahman", Context.MODE_PRIVATE);
    }

    protected static Dialog dialog() {
        // Null when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    /** The row at position, laid out as on a phone screen. */
    protected static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out at 1080 by 1920 so the holder for this position is
        // bound. Without a layout the lookup gives null and itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
