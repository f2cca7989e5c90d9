/*
 * Schedules and cancels two repeating alarms that broadcast the same Intent to AlarmReciever: a
 * daily one at a given wall-clock time and a reminder every fifteen minutes. Each method builds
 * its own PendingIntent and looks up the AlarmManager itself. The static fields therefore only
 * hold the last objects built, and no method depends on another having run first. Both alarms use
 * setInexactRepeating, so the system may deliver them later than the requested time.
 */
package com.garvalix.tmsuraharrehman;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class AlarmScheduler {

    private static AlarmManager dailyAlarmManager;
    private static PendingIntent dailyAlarmIntent;

    private static AlarmManager reminderAlarmManager;
    private static PendingIntent reminderAlarmIntent;

    /**
     * The two request codes keep the daily and reminder PendingIntents apart. Both wrap an equal
     * Intent, so with equal codes FLAG_UPDATE_CURRENT would return one PendingIntent, and
     * scheduling the reminder would replace the daily alarm.
     */
    public static int firstAlarmRequestCode=100;
    public static int secondAlarmRequestCode=101;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Cancel the daily alarm
    public static void cancelDailyAlarm(Context context) {
        // Builds the same broadcast as scheduleDailyAlarm, so an alarm scheduled before the app's
        // process restarted is cancelled too.
        Intent intent = new Intent(context, AlarmReciever.class);
        dailyAlarmIntent = PendingIntent.getBroadcast(context, firstAlarmRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        dailyAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        dailyAlarmManager.cancel(dailyAlarmIntent);
    }

    // Schedule the daily alarm at the given time
    public static void scheduleDailyAlarm(Context context, String hour, String minutes) {
        // Hour and minutes must be numeric strings, or parseInt throws. A time that has already
        // passed today first fires tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minutes));
        // Seconds and milliseconds stay those of the current time. Example: at 21:40, hour "07"
        // and minutes "30" give 07:30 today, which is earlier than now, so the first alarm is
        // 07:30 tomorrow, then about every 24 hours.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, AlarmReciever.class);
        dailyAlarmIntent = PendingIntent.getBroadcast(context, firstAlarmRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        dailyAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
        dailyAlarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                dailyAlarmIntent
        );
    }

    /**
     * ELAPSED_REALTIME counts time since boot and does not wake the device. The first broadcast is
     * due fifteen minutes after this call, then every fifteen minutes.
     */
    public static void scheduleReminderAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReciever.class);
        reminderAlarmIntent = PendingIntent.getBroadcast(context, secondAlarmRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        reminderAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        reminderAlarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                reminderAlarmIntent
        );
    }


}
