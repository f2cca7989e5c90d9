/*
 * Robolectric test of opened OneSignal notifications on each of the three home screens. The screen
 * in front toasts Notification only when the notification's data carries a quran_id; data with
 * just an external_link shows no toast.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends Host {

    @Test
    public void anOpenedNotificationWithAQuranIdToastsOnEachHomeScreen() throws Exception {
        for (Class<? extends Activity> home : Arrays.asList(MainActivity.class, MainScreen.class, MultiSurahActivity.class)) {
            start(home);
            // Reset for each screen so the count below covers only this screen's notifications.
            ShadowToast.reset();
            OneSignal.openNotification(new JSONObject().put("external_link", "https://quranapp.example"));
            assertEquals(0, ShadowToast.shownToastCount());
            OneSignal.openNotification(new JSONObject().put("quran_id", "55"));
            // The screen's name is the failure message, so a failure tells which home screen
            // missed the toast.
            assertEquals(home.getSimpleName(), "Notification", toast());
        }
    }
}
