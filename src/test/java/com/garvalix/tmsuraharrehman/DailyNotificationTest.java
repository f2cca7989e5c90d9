/*
 * Tests the daily reminder screen and the alarm behind it, reading scheduled alarms through
 * Robolectric's shadow AlarmManager. The tests check the time and switch shown, that saving stores
 * "hour" and "minutes" and sets a daily repeating alarm, and that the switch writes "notification"
 * as ON or OFF and cancels the alarm. The last test checks the notification AlarmReciever posts
 * and the separate fifteen-minute reminder alarm.
 */
package com.garvalix.tmsuraharrehman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest extends Host {

    /**
     * getNextScheduledAlarm on this shadow gives null once nothing is scheduled, which the cancel
     * checks rely on.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * click idles the main thread, so the toast, the finish and the saved prefs are all in place
     * when this returns.
     */
    private DailyNotification pickAndSave(int hour, int minute) {
        DailyNotification screen = start(DailyNotification.class);
        TimePicker picker = screen.findViewById(R.id.timepicking);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(screen.findViewById(R.id.savebtn));
        return screen;
    }

    @Test
    public void showsTheSavedTimeAndSavingThePickedOneSchedulesTheDailyAlarm() {
        DailyNotification screen = start(DailyNotification.class);
        // With nothing saved the screen shows 6:00; minutes are padded to two digits, as "7 : 05"
        // for minute 5 shows.
        assertEquals("6 : 00", text(screen.getWindow().getDecorView(), R.id.timedisplay));
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switcher)).isChecked());

        screen = pickAndSave(7, 5);
        assertEquals("7 : 05", text(screen.getWindow().getDecorView(), R.id.timedisplay));
        assertEquals("Saved", toast());
        assertTrue(screen.isFinishing());
        assertEquals(7, prefs().getInt("hour", 0));
        assertEquals(5, prefs().getInt("minutes", 0));
        // INTERVAL_DAY shows that saving set a repeating daily alarm, not a one-off.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().getNextScheduledAlarm().getIntervalMs());
        // A new instance reads the time back from the preferences rather than from the finished
        // screen.
        screen = start(DailyNotification.class);
        assertEquals("7 : 05", text(screen.getWindow().getDecorView(), R.id.timedisplay));
        // saved again without touching the picker, the time stays
        click(screen.findViewById(R.id.savebtn));
        assertEquals(7, prefs().getInt("hour", 0));
        assertEquals(5, prefs().getInt("minutes", 0));
    }

    @Test
    public void switchTurnsTheReminderOffCancellingItAndOnAgain() {
        pickAndSave(7, 5);
        DailyNotification screen = start(DailyNotification.class);
        SwitchCompat reminder = screen.findViewById(R.id.switcher);
        // Turning the switch off saves "OFF" and cancels the alarm at once, without pressing Save.
        click(reminder);
        assertFalse(reminder.isChecked());
        assertEquals("OFF", prefs().getString("notification", null));
        assertNull(alarms().getNextScheduledAlarm());
        // Saving while the switch is off must not schedule the alarm again.
        click(screen.findViewById(R.id.savebtn));
        assertNull(alarms().getNextScheduledAlarm());

        screen = start(DailyNotification.class);
        reminder = screen.findViewById(R.id.switcher);
        assertFalse(reminder.isChecked());
        click(reminder);
        assertTrue(reminder.isChecked());
        assertEquals("ON", prefs().getString("notification", null));
    }

    @Test
    public void switchingOffAfterTheAppRestartedCancelsTheAlarmSavedBefore() {
        // the system keeps the daily alarm across the app's processes; a new process knows of it only from there
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, 0,
                AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(app, AlarmScheduler.firstAlarmRequestCode,
                        new Intent(app, AlarmReciever.class), PendingIntent.FLAG_UPDATE_CURRENT));
        // The cancel works only if the screen rebuilds a PendingIntent that matches the one
        // registered above: the same request code and the same receiver.
        click(start(DailyNotification.class).findViewById(R.id.switcher));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void alarmPostsTheReminderThatOpensMainScreenAndTheReminderAlarmRepeats() {
        // Calls the receiver directly, as the alarm would deliver it; the test expects the
        // reminder to be the first notification posted.
        new AlarmReciever().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Listen Quran Online", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // This alarm is separate from the daily one: it counts elapsed time, not wall-clock time,
        // and repeats every fifteen minutes.
        AlarmScheduler.scheduleReminderAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
    }
}
