/*
 * Watches every notification posted on the device and keeps those from the two WhatsApp packages
 * that pass the chat-message filter. Each kept message is inserted through the DAO from WApp with
 * its package, a posted time and a sender name cleaned from the title. A text saying the message
 * was deleted is not stored. Instead it raises a local alert naming the sender, unless alerts are
 * switched off in shared preferences.
 */
package com.beltenex.whatsclone.messenger.delet.services;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.annotation.RequiresApi;

import com.beltenex.whatsclone.messenger.WApp;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationService extends NotificationListenerService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        //We want this service to continue running until it is explicitly
        //stopped, so return sticky.
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        String packageName = sbn.getPackageName();
        Bundle bundle = sbn.getNotification().extras;
        String title = bundle.getString(Notification.EXTRA_TITLE);
        String message = bundle.getString(Notification.EXTRA_TEXT);
        // Missing extras become empty strings so the checks below never call methods on null.
        if (packageName == null)
            packageName = "";
        if (title == null)
            title = "";
        if (message == null)
            message = "";
        if (isWhatsAppNotification(packageName, title, message)) {

            // The deletion notice is not stored; the return keeps its placeholder text out of the
            // saved messages.
            if (message.contains("This message was deleted")) {
                showNotification(title);
                return;
            }

            // EXTRA_SHOW_WHEN holds a flag, not a time, so this is null and the time the notification
            // was posted is used instead, e.g. "14:05 03/07/2024".
            String time = bundle.getString(Notification.EXTRA_SHOW_WHEN);
            if (time == null || time.equals("")) {
                String myDatePattern = "HH:mm dd/MM/yyyy";
                SimpleDateFormat format = new SimpleDateFormat(myDatePattern, Locale.US);
                time = format.format(new Date(sbn.getPostTime()));
            }

            String sender = getSenderName(title);

            //INSERT INTO LOCAL
            WNotification wNotification = new WNotification(
                    message,
                    packageName,
                    time,
                    sender
            );
            WApp.getDao(this).insert(wNotification);
        }
    }

    private void showNotification(String title) {
        SharedPreferences preferences = getSharedPreferences("MainActivityDelete", MODE_PRIVATE);
        // Alerts default to on, so they show until "show_notif" is stored as false in this
        // preferences file.
        boolean show_notif = preferences.getBoolean("show_notif", true);
        if (!show_notif)
            return;
        String sender = getSenderName(title);
        // The alert reuses one tag and id, so a newer deletion replaces the previous alert.
        MessageDeletedNotification.notify(this, sender);
    }

    /**
     * Removes the first bracketed span, then removes a colon that has exactly two characters after
     * it. Example: "Alice (2 messages)" gives "Alice " with a trailing space, and "Team: A"
     * (length 7, colon at 4 = 7 - 3) gives "Team A".
     */
    private String getSenderName(String title) {
        StringBuilder sender = new StringBuilder();
        try {
            if (title.contains("(")) {
                int index_of_heading_bracket = title.indexOf("(");
                // Without a ")" this is -1, so every index passes the test below and the title
                // stays whole.
                int index_of_ending_bracket = title.indexOf(")");
                for (int i = 0; i < title.length(); i++) {
                    if (i < index_of_heading_bracket || i > index_of_ending_bracket) {
                        sender.append(title.charAt(i));
                    }
                }
                title = sender.toString();
            }
            if (title.contains(":")) {
                int index_of_colon = title.indexOf(':');
                if (title.length() - 3 == index_of_colon) {
                    title = new StringBuilder(title).deleteCharAt(index_of_colon).toString();
                }
            }
        } catch (Exception e) {
        }
        return title;
    }

    private boolean isWhatsAppNotification(String packageName, String title, String message) {
        // Texts containing "messages from" or " new messages", and titles starting with
        // "WhatsApp", are rejected even from the accepted packages.
        return ((packageName.equals("com.whatsapp") ||
                packageName.equals("com.whatsapp.w4b"))
                && (!message.contains("messages from"))
                && (!message.contains(" new messages"))
                && !title.startsWith("WhatsApp"));
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
