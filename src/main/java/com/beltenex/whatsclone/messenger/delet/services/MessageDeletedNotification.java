package com.beltenex.whatsclone.messenger.delet.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.delet.activities.MainActivityDelete;

/**
 * Helper class for showing and canceling Message deleted
 * notifications.
 * <p>
 * This class makes heavy use of the {@link  NotificationCompat.Builder} helper
 * class to create notifications in a backward-compatible way.
 */

public class MessageDeletedNotification {
    /**
     * The unique identifier for this type of notification.
     */
    private static final String NOTIFICATION_TAG = "MessageDeleted";

    /**
     * Shows the notification, or updates a previously shown notification of
     * this type, with the given parameters.
     *
     * @see #cancel(Context)
     */
    public static void notify(final Context context, String name) {
        final Resources res = context.getResources();
        Intent intent = new Intent(context, MainActivityDelete.class);
        // The receiving activity reads the sender from the "Sender" extra, so this key must match
        // there.
        intent.putExtra("Sender", name);
        // This image is used as the notification's large icon (thumbnail).
        final Bitmap picture = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);

        // This sentence is the notification's body text.
        final String subtitle = "A message was deleted by " + name + ". Click to check.";
        final String title = "Deleted Message Detected";

        // Because the ID remains unchanged, the existing notification is
        // updated.
        notify(context,
                new NotificationCompat.Builder(
                        context, MessageDeletedNotification.class.getName() + 9384)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_stat_message_deleted)
                        .setContentTitle(title)
                        .setContentText(subtitle)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setLargeIcon(picture)
                        .setContentIntent(PendingIntent.getActivity(context,
                                0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .build()
        );
    }

    /**
     * Shows the notification under a fixed tag and id, so each new post replaces the previous one
     * rather than stacking.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, a notification is shown only if its channel exists. Creating the
        // channel again with the same id has no effect, so running this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Detect deleted WhatsApp messages";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must equal the channel id passed to the builder in notify(Context, String).
            // Otherwise the notification is posted to a channel that does not exist.
            NotificationChannel channel = new NotificationChannel(MessageDeletedNotification.class.getName() + 9384, name, importance);
            nm.createNotificationChannel(channel);

        }
        // Tag "MessageDeleted" with id 0 must stay in step with cancel(Context).
        nm.notify(NOTIFICATION_TAG, 0, notification);

    }

    /**
     * Cancels any notifications of this type previously shown using
     * {@link #notify(Context, String)}.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only the notification posted under the same tag and id 0.
        nm.cancel(NOTIFICATION_TAG, 0);
    }

}
