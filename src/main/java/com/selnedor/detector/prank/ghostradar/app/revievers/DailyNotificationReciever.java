/*
 * On each broadcast it makes sure the reminder channel exists, builds an immutable PendingIntent
 * to Launcher and posts one auto-cancelling notification. The id is fixed, so a new reminder
 * replaces one still showing.
 */
package com.selnedor.detector.prank.ghostradar.app.revievers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.Launcher;

// Fired daily at 19:00 by the alarm MainActivity sets; posts a reminder that opens the app.
public class DailyNotificationReciever extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";
    public static final int NOTIFICATION_ID = 1900;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on; creating one that already exists with the same
        // values does nothing, so doing it on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.daily_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT lets a later call
        // with request code 0 update the existing intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Launcher.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.daily_reminder_title))
                .setContentText(context.getString(R.string.daily_reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
