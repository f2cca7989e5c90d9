package com.garvalix.tmsuraharrehman;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    void start(Class<? extends android.app.Activity> c, Intent i) {
        try {
            Robolectric.buildActivity(c, i).setup();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }
    @Test public void all() {
        app.quran.core.util.AppConfig.versionUrl = "http://127.0.0.1:9/v";
        app.quran.core.util.AppConfig.updateUrl = "http://127.0.0.1:9/u/";
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.garvalix.tmsuraharrehman.com.squareup.picasso");
        start(OnBoardingActivity.class, null);
        start(MainScreen.class, null);
        start(MainActivity.class, null);
        start(MultiSurahActivity.class, null);
        start(SurahAyatActivity.class, new Intent(ctx, SurahAyatActivity.class).putExtra("surah", "55").putExtra("surah_number", "55"));
        start(JuzAyatActivity.class, new Intent(ctx, JuzAyatActivity.class).putExtra("juz_no", "27"));
        start(BookMArkActivity.class, null);
        start(DailyNotification.class, null);
        start(Disclaimer.class, null);
        start(Privacy.class, null);
        start(SajdahActivity.class, null);
        start(StopSignsActivity.class, null);
    }
}
