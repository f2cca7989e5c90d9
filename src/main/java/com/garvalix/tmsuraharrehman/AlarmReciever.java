/*
 * Posts the daily reminder notification when an alarm broadcast arrives. onReceive wraps a launch
 * of MainScreen in a PendingIntent. On Android O and later it registers the notification channel
 * and builds through buildOreoNotification, and on older versions it builds through
 * buildDefaultNotification. Both builders get the same tap intent and content. The notification is
 * posted with AlarmScheduler.firstAlarmRequestCode as its id, so a new reminder replaces one still
 * showing.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmReciever extends BroadcastReceiver {


    /**
     * Builder for versions before O, which have no channels, so sound and priority come from the
     * builder itself; auto-cancel dismisses the notification once it is tapped.
     */
    public NotificationCompat.Builder buildDefaultNotification(Context context, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent(pendingIntent, false);
        builder.setSmallIcon(R.drawable.ic_surah);
        builder.setContentTitle("Listen Quran Online");
        builder.setContentText("Listen Quran Online");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true);
        return builder;
    }

    public NotificationCompat.Builder buildOreoNotification(Context context, PendingIntent pendingIntent) {
        // Must match the id of the channel created in onReceive, because on O and later that
        // channel, not the builder, decides importance and sound.
        String CHANNEL_ID = "myChannelId";


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent(pendingIntent, false);
        builder.setSmallIcon(R.drawable.ic_surah);
        builder.setContentTitle("Listen Quran Online");
        builder.setContentText("Listen Quran Online");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true);
        return builder;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification;


        Intent notificationIntent = new Intent(context, MainScreen.class);
        // With CLEAR_TOP, tapping returns to an existing MainScreen instead of stacking another.
        // With FLAG_UPDATE_CURRENT and the fixed request code, each alarm updates the same
        // PendingIntent rather than adding a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, AlarmScheduler.firstAlarmRequestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notification channels exist only on Android O and later


            String CHANNEL_ID = "myChannelId";
            String CHANNEL_NAME = "My Channel";


            NotificationChannel notificationChannel
                    = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Reminders");
            NotificationManager manager
                    = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists changes at most its name and description, so
            // repeating this on every alarm keeps the channel in place before the notification is
            // posted.
            manager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = buildOreoNotification(context, contentIntent);

            notification = builder.build();

        } else {


            NotificationCompat.Builder builder = buildDefaultNotification(context, contentIntent);
            notification = builder.build();


        }

        AlarmScheduler.getNotificationManager(context).notify(AlarmScheduler.firstAlarmRequestCode, notification);
    }
}
